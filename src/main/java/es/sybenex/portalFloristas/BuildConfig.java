package es.sybenex.portalFloristas;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "es.sybenex.portalFloristas";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "spain";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "1.1.8";
}
