// Stand-in for the Google Mobile Ads SDK's interstitial ad; not the real library.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * An interstitial that serves no ad: a load marks it loaded at once, and showing it closes it at
 * once.
 */
public final class h {
    private b_2 listener;
    private boolean loaded;

    public h(Context context) {
    }

    /**
     * Sets the ad unit id; no ad is fetched, so it is not kept.
     */
    public void a(String adUnitId) {
    }

    /**
     * Loads an ad.
     */
    public void a(d_2 request) {
        loaded = true;
    }

    /**
     * Sets the listener.
     */
    public void a(b_2 listener) {
        this.listener = listener;
    }

    /**
     * Whether an ad is loaded.
     */
    public boolean b() {
        return loaded;
    }

    /**
     * Shows the ad when one is loaded. Nothing is shown, so it is closed at once.
     */
    public void c() {
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.a();
            }
        }
    }
}
