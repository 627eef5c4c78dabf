/*
 * Holds one base URL string as an application-wide constant.
 */
package es.sybenex.portalFloristas.common;

public class Constants {

    public static final String URL = "https://portal.example/";
}
