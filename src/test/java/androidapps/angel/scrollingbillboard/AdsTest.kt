/*
 * Robolectric tests for the ad helpers. An interstitial built with a close callback is loaded,
 * calls the callback when shown and is loaded again afterwards, while one built with null is never
 * loaded. The load counter returns the count from before each call and stores the new total. The
 * string alias resolves to the same ad unit text as R.
 */
package androidapps.angel.scrollingbillboard

import androidx.preference.PreferenceManager
import app.ads.InterstitialAds
import app.ads.LoadCounter
import app.resources.StringResources
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun interstitialLoadsAndReloadsAfterClose() {
        var closed = 0
        // Here showing calls the close callback before showInterstitial returns, so closed is
        // already 1 on the next line.
        val ads = InterstitialAds(app, arrayOf(AdView(app)), { closed += 1 })
        assertTrue(ads.isInterstitialLoaded())
        ads.showInterstitial()
        assertEquals(1, closed)
        assertTrue(ads.isInterstitialLoaded())

        // Built with a null callback, the interstitial starts unloaded and showing leaves it
        // unloaded.
        val bannersOnly = InterstitialAds(app, arrayOf(AdView(app)), null)
        assertFalse(bannersOnly.isInterstitialLoaded())
        bannersOnly.showInterstitial()
        assertFalse(bannersOnly.isInterstitialLoaded())
    }

    @Test
    fun loadCountAnswersTheCountBeforeTheCall() {
        // Three calls on fresh preferences return 0, 1 and 2, and the stored count is then 3.
        assertEquals(listOf(0, 1, 2), List(3) { LoadCounter.incrementLoadCount(app) })
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("pref_app_load_count", -1))
    }

    @Test
    fun interstitialUnitIdIsTheAppsString() {
        assertEquals(2131755038, R.string.admob_ad_unit_id_interstitial)
        // Compares the resolved strings, not the ids, of R and of the StringResources alias.
        assertEquals(app.getString(R.string.admob_ad_unit_id_interstitial), app.getString(StringResources.admob_ad_unit_id_interstitial))
    }
}
