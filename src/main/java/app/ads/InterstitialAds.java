/*
 * Sets up ad objects for a context. The constructor passes three values to i.a, builds one d_2
 * request and gives it to each AdView passed in. When a close callback is given, it also creates
 * an h, gives it the string resource admob_ad_unit_id_interstitial, passes it a fresh request
 * through loadInterstitial and registers a b_2 listener. That listener's a() passes another fresh
 * request and then invokes the callback. isInterstitialLoaded and showInterstitial forward to b()
 * and c() on the h, and fall back to false or to doing nothing when there is no h.
 */
package app.ads;

import app.resources.StringResources;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.h;
import com.google.android.gms.ads.i;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class InterstitialAds {
    /**
     * Built once in the constructor and shared by every AdView in the array. loadInterstitial does
     * not reuse it and builds a new request on each call.
     */
    private final d_2 adRequest;
    /**
     * Stays null when the constructor gets a null callback. Every method that reads it copies it
     * to a local and checks for null first.
     */
    private h interstitialAd;

    public InterstitialAds(final Context context, AdView[] adViews, final Function0<Unit> closeCallback) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(adViews, "adViews");
        i.a(context);
        i.a(0.0f);
        i.a(true);
        this.adRequest = createAdRequest();
        for (AdView adView : adViews) {
            adView.a(this.adRequest);
        }
        // The interstitial is only set up when a callback is given
        if (closeCallback != null) {
            this.interstitialAd = new h(context);
            h interstitial = this.interstitialAd;
            if (interstitial != null) {
                interstitial.a(context.getString(StringResources.admob_ad_unit_id_interstitial));
                loadInterstitial();
                interstitial.a(new com.google.android.gms.ads.b_2() {
                    @Override
                    public void a() {
                        // The new request is passed before the caller's callback runs, so the
                        // callback sees the h already handed its next request.
                        onInterstitialClosed(InterstitialAds.this);
                        closeCallback.invoke();
                    }
                });
            }
        }
    }

    /**
     * Public static entry point that the anonymous listener calls to reach the private
     * loadInterstitial of the enclosing instance.
     */
    public static final void onInterstitialClosed(InterstitialAds interstitialAds) {
        interstitialAds.loadInterstitial();
    }

    private final d_2 createAdRequest() {
        d_2.a_2 builder = new d_2.a_2();
        builder.b("B3EEABB8EE11C2BE770B684D95219ECB");
        builder.b("82EEBC43C3B053B0BC5D3EA38B53DCB8");
        builder.b("79F1616FD213D4D4EBFFDB052167627A");
        return builder.a();
    }

    private final void loadInterstitial() {
        h interstitial = this.interstitialAd;
        if (interstitial != null) {
            interstitial.a(createAdRequest());
        }
    }

    public final boolean isInterstitialLoaded() {
        h interstitial = this.interstitialAd;
        if (interstitial != null) {
            return interstitial.b();
        }
        return false;
    }

    public final void showInterstitial() {
        h interstitial = this.interstitialAd;
        if (interstitial != null) {
            interstitial.c();
        }
    }

    public static final class AdManagerCompanion {
        private AdManagerCompanion() {
        }

        public AdManagerCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        // Runs once, when the class is initialized. The public constructor ignores its
        // DefaultConstructorMarker and delegates to the private one.
        new AdManagerCompanion((DefaultConstructorMarker) null);
    }
}
