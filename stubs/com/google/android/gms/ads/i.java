// Stand-in for the Google Mobile Ads SDK's entry point; not the real library.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * SDK set-up: there is no SDK behind it, so the calls take their values and do nothing.
 */
public final class i {

    private i() {
    }

    /**
     * Initialises the SDK.
     */
    public static void a(Context context) {
    }

    /**
     * Sets the app volume.
     */
    public static void a(float volume) {
    }

    /**
     * Sets whether the app is muted.
     */
    public static void a(boolean muted) {
    }
}
