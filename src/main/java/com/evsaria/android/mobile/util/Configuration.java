/*
 * Holds one static base URL, giving scheme, host and port.
 */
package com.evsaria.android.mobile.util;

public class Configuration {
    /**
     * Not final, so any code may reassign it at runtime.
     */
    public static String host = "http://stream-host.example:21210";
}
