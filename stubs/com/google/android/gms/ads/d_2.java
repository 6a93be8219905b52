// Stand-in for the Google Mobile Ads SDK's ad request; not the real library.
package com.google.android.gms.ads;

/**
 * An ad request, made by its builder {@link a_2}. No ad is fetched, so it carries nothing.
 */
public final class d_2 {

    private d_2() {
    }

    public static final class a_2 {

        public a_2() {
        }

        /**
         * Adds a test-device id; no ad is fetched, so it is not kept.
         */
        public a_2 b(String deviceId) {
            return this;
        }

        /**
         * Builds the request.
         */
        public d_2 a() {
            return new d_2();
        }
    }
}
