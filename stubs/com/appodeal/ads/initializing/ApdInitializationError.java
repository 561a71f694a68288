/*
 * Stand-in for Appodeal's initialization error (see com.appodeal.ads.Appodeal).
 */
package com.appodeal.ads.initializing;

public class ApdInitializationError {
}
