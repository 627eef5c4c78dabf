/*
 * Two shared string keys that name token registration status entries.
 */
package es.sybenex.portalFloristas;

/**
 * Constants for preferences
 */
public class QuickstartPreferences {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}
