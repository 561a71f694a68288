/*
 * Keeps no state, so a single instance can serve any number of calls; null comes back as null.
 */
package com.drasavik.Utils;

/**
 * Gives SplashActivity the remote-settings address from the string resource it is kept in.
 */
public class UpdaterClass {

    /** The resource already holds the plain address, so it is handed on unchanged. */
    public String pushnotifacation(String value) {
        return value;
    }
}
