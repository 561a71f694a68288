/*
 * Application subclass whose only addition is a static int that any class can read or write.
 */
package com.drasavik.Utils;

import android.app.Application;

/**
 * The application. AdForSecMain holds the remote settings' "Second".
 */
public class MyApp extends Application {

    public static int AdForSecMain;
}
