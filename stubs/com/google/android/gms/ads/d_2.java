// Stand-in for the Google Mobile Ads SDK's ad request; not the real library.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad request, made by its builder {@link a_2}.
 */
public final class d_2 {
    private final List<String> testDeviceIds;

    private d_2(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static final class a_2 {
        private final List<String> testDeviceIds = new ArrayList<>();

        public a_2() {
        }

        /**
         * Adds a test-device id.
         */
        public a_2 b(String deviceId) {
            testDeviceIds.add(deviceId);
            return this;
        }

        /**
         * Builds the request.
         */
        public d_2 a() {
            return new d_2(new ArrayList<>(testDeviceIds));
        }
    }
}
