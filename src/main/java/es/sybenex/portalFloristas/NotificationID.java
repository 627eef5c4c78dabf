/*
 * Holds two process-wide atomic counters: increasing notification ids, and a notification tally
 * for the badge that only iniContador resets to zero.
 */
package es.sybenex.portalFloristas;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationID {

    private final static AtomicInteger id = new AtomicInteger(0);
    private final static AtomicInteger contador = new AtomicInteger(0);

    public static int getID() {
        // The value is incremented before it is returned, so the first id handed out is 1.
        return id.incrementAndGet();
    }

    public static int getContador() {
        return contador.intValue();
    }

    public static void incrementContador() {
        contador.incrementAndGet();
    }

    public static void iniContador (){
        contador.set(0);
    }
}
