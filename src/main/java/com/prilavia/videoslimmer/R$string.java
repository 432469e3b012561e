/*
 * Holds the Android resource ID constant for the app_name string resource.
 */
package com.prilavia.videoslimmer;

public final class R$string {

    public static final int app_name = 2131820582;
}
