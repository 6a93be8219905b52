// Stand-in for the Google Mobile Ads SDK's ad listener; not the real library.
package com.google.android.gms.ads;

/**
 * Listener of an interstitial {@link h}.
 */
public abstract class b_2 {
    /**
     * Called when the interstitial closes.
     */
    public void a() {
    }
}
