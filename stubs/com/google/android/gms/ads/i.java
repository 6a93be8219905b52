// Stand-in for the Google Mobile Ads SDK's entry point; not the real library.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * SDK set-up: the values are stored, nothing more.
 */
public final class i {
    private static boolean initialized;
    private static float appVolume = 1.0f;
    private static boolean appMuted;

    private i() {
    }

    /**
     * Initialises the SDK.
     */
    public static void a(Context context) {
        initialized = true;
    }

    /**
     * Sets the app volume.
     */
    public static void a(float volume) {
        appVolume = volume;
    }

    /**
     * Sets whether the app is muted.
     */
    public static void a(boolean muted) {
        appMuted = muted;
    }
}
