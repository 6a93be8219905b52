/*
 * Robolectric tests that drive MainActivity through its views the way a user would: typing text,
 * the size and speed seekbar cards, the bold and italic toggles, the colour dialogs, starting and
 * stopping the scroll, and the exit dialog. Before each test, launch() waits until the view
 * model's fonts and colours have loaded, then pauses the choreographer. From then on, animations
 * and delayed hides move only when idle() advances the main looper clock. Assertions check three
 * places: the views, the activity's MainViewModel and PreferenceStore. After each test, the colour
 * swatch database singleton is cleared.
 */
package androidapps.angel.scrollingbillboard

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Looper.getMainLooper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidapps.angel.scrollingbillboard.database.ColorSwatchDatabase
import androidapps.angel.scrollingbillboard.support.PreferenceStore
import androidapps.angel.scrollingbillboard.ui.MainViewModel
import androidapps.angel.scrollingbillboard.ui.views.ToggleTextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The screen's jobs, driven through MainActivity's views as a user would. */
@RunWith(RobolectricTestRunner::class)
class BillboardScreenTest {
    /**
     * Set again by launch() before each test. vm comes from ViewModelProvider(a), so it is the
     * activity-scoped instance whose LiveData the assertions read.
     */
    private lateinit var ctrl: ActivityController<MainActivity>
    private lateinit var a: MainActivity
    private lateinit var vm: MainViewModel

    /**
     * Looks up a view in the activity's current layout, with T inferred at the call site, e.g.
     * v<SeekBar>. The !! turns an id that is not in the layout into a NullPointerException.
     */
    private fun <T : View> v(id: Int): T = a.findViewById<T>(id)!!
    /** Advances the clock in 10 ms steps, so frames (and messages behind their barriers) run. */
    private fun idle(ms: Long = 20) = repeat((ms / 10).toInt()) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10)) }
    /**
     * Polls cond for up to 5 s of wall time. Each round sleeps 20 ms and advances the looper 20
     * ms, so work that finishes elsewhere can post its result back to the main thread.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond() && System.currentTimeMillis() < end) { Thread.sleep(20); idle() }
        // Checked once more after the loop, so a timeout fails as an assertion instead of passing
        // silently.
        assertTrue(cond())
    }

    /**
     * setup() takes the activity through create, start and resume, and makes it visible.
     */
    @Before fun launch() {
        ctrl = Robolectric.buildActivity(MainActivity::class.java).setup()
        a = ctrl.get()
        vm = ViewModelProvider(a).get(MainViewModel::class.java)
        // Both LiveData values may still be null when setup() returns, and the tests below depend
        // on them being set.
        waitFor { vm.getFonts().value != null && vm.getColors().value != null }
        // Pausing comes after the load wait. After this point a 2 s delay needs idle(2000), which
        // is 200 steps of 10 ms.
        ShadowChoreographer.setPaused(true) // frames (animations) now run only as the clock is advanced
    }

    /**
     * Clears the database singleton so the next test does not reuse this test's instance.
     */
    @After fun closeDb() = ColorSwatchDatabase.clearInstance()

    @Test fun launchShowsFragmentBannerAndClearButtonOnceFontsArrive() {
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.fragment) is MainActivityFragment)
        assertEquals(GONE, v<View>(R.id.progress_load_font).visibility)
        assertEquals(VISIBLE, v<View>(R.id.btn_format_clear).visibility)
        assertTrue(v<View>(R.id.adViewMain).isShown)
        // The infix and binds tighter than !=, so the flags are masked first and the result is
        // then compared with 0.
        assertTrue(a.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN != 0)
    }

    /**
     * Pressing DONE must carry the typed text to three places: the scrolling view, the view model
     * and the stored preferences.
     */
    @Test fun typedTextIsShownAndSavedOnDone() {
        v<EditText>(R.id.et_text).setText("Hello road")
        v<EditText>(R.id.et_text).onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Lets any work posted by the editor action run.
        idle()
        assertEquals("Hello road", v<TextView>(R.id.stv_text).text.toString())
        assertEquals("Hello road", vm.getText().value)
        assertEquals("Hello road", PreferenceStore.getCurrentText(a))
    }

    @Test fun textSizeCardAppliesSavesAndHides2sAfterLastChange() {
        val sizeCard = v<View>(R.id.mcv_seekbar_text_size)
        // Opening speed first lets the test check that opening size closes the speed card, since
        // only one card is shown at a time.
        v<View>(R.id.iv_text_speed).performClick()
        v<View>(R.id.iv_text_size).performClick()
        assertEquals(VISIBLE, sizeCard.visibility)
        assertEquals(GONE, v<View>(R.id.mcv_seekbar_text_speed).visibility)
        // 1.5 s passes before the change, so the 2 s hide checked below is timed from the last
        // change, not from when the card opened.
        idle(1500)
        val sb = sizeCard.findViewById<SeekBar>(R.id.sb_seekbar)!!
        sb.progress = 175 // value 200 (min 25)
        // Setting progress from code reports fromUser as false, so the listener is called directly
        // with true, as a drag would do.
        shadowOf(sb).onSeekBarChangeListener.onProgressChanged(sb, 175, true)
        // 200 sp is converted to pixels with the test display's metrics and compared within 0.01
        // px.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 200f, a.resources.displayMetrics)
        assertEquals(px, v<TextView>(R.id.stv_text).textSize, 0.01f)
        assertEquals(200, PreferenceStore.getTextSize(a))
        // At 1.9 s after the change the card is still visible; at 2.1 s it is gone, which is 3.6 s
        // after it opened.
        idle(1900)
        assertEquals(VISIBLE, sizeCard.visibility)
        idle(200)
        assertEquals(GONE, sizeCard.visibility)
        v<View>(R.id.iv_text_size).performClick() // leaving within the 2 s must not crash the hide
        // The activity is destroyed while a hide may be pending, then the clock runs past 2 s. The
        // test passes if nothing throws.
        ctrl.pause().stop().destroy()
        idle(2100)
    }

    @Test fun textSpeedGivesPassOfSpeedTimes100msAndIsSaved() {
        v<View>(R.id.iv_text_size).performClick()
        v<View>(R.id.iv_text_speed).performClick()
        val speedCard = v<View>(R.id.mcv_seekbar_text_speed)
        assertEquals(VISIBLE, speedCard.visibility)
        assertEquals(GONE, v<View>(R.id.mcv_seekbar_text_size).visibility)
        val sb = speedCard.findViewById<SeekBar>(R.id.sb_seekbar)!!
        // The value is 29 + 1 = 30, and 30 × 100 ms gives a 3000 ms pass.
        sb.progress = 29 // value 30 (min 1): a 3000 ms pass
        shadowOf(sb).onSeekBarChangeListener.onProgressChanged(sb, 29, true)
        assertEquals(30, PreferenceStore.getTextSpeed(a))
        idle(1500) // half a pass: the hint is halfway from the right edge out to the left
        val stv = v<TextView>(R.id.stv_text)
        // from is the scroll position where the text sits just off the right edge. to is the
        // position where the whole hint has passed out on the left. The hint is measured because
        // no text was typed.
        val from = stv.compoundPaddingLeft - stv.width
        val to = stv.compoundPaddingLeft + stv.paint.measureText(stv.hint.toString())
        // After 1500 of 3000 ms the fraction covered should be 0.5, within 0.05.
        assertEquals(0.5f, (stv.scrollX - from) / (to - from), 0.05f)
    }

    @Test fun boldItalicThenClearFormat() {
        val stv = v<TextView>(R.id.stv_text)
        v<View>(R.id.tv_bold).performClick()
        // Typeface style is a bit field: bold is 1, italic is 2, and both together are 3.
        assertEquals(1, stv.typeface.style)
        v<View>(R.id.tv_italics).performClick()
        assertEquals(3, stv.typeface.style)
        assertTrue(PreferenceStore.isBold(a) && PreferenceStore.isItalic(a))
        // Clearing must reset three things: the typeface, the two toggle states and the stored
        // flags.
        v<View>(R.id.btn_format_clear).performClick()
        assertEquals(0, stv.typeface.style)
        assertFalse(v<ToggleTextView>(R.id.tv_bold).isChecked || v<ToggleTextView>(R.id.tv_italics).isChecked)
        assertFalse(PreferenceStore.isBold(a) || PreferenceStore.isItalic(a))
    }

    @Test fun textColourPickerColoursTextHintIconsAndStoresSwatch() {
        val c = Color.rgb(10, 200, 30)
        v<View>(R.id.tv_color_text).performClick()
        // The colour dialog is the most recently shown dialog.
        var d = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(255, d.findViewById<SeekBar>(R.id.sb_green)!!.progress) // opens on white
        // Progress is set from code, so OK has to read the three bars itself to arrive at rgb(10,
        // 200, 30).
        d.findViewById<SeekBar>(R.id.sb_red)!!.progress = 10
        d.findViewById<SeekBar>(R.id.sb_green)!!.progress = 200
        d.findViewById<SeekBar>(R.id.sb_blue)!!.progress = 30
        d.getButton(BUTTON_POSITIVE).performClick()
        idle()
        val stv = v<TextView>(R.id.stv_text)
        assertEquals(c, stv.currentTextColor)
        assertEquals(c, stv.currentHintTextColor)
        // assertEquals depends on PorterDuffColorFilter comparing by colour and mode. The icons
        // are expected to be tinted with SRC_ATOP.
        val tint = PorterDuffColorFilter(c, PorterDuff.Mode.SRC_ATOP)
        assertEquals(tint, v<ImageView>(R.id.iv_back).colorFilter)
        assertEquals(tint, v<ImageView>(R.id.iv_exit).colorFilter)
        assertEquals(c, PreferenceStore.getTextColor(a))
        v<View>(R.id.tv_color_text).performClick() // reopens on the new colour
        d = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(200, d.findViewById<SeekBar>(R.id.sb_green)!!.progress)
        // The swatch is written in the background. The getAll callback sets stored, and waitFor
        // repeats the query until the new colour is found.
        var stored = false
        waitFor {
            ColorSwatchDatabase.getInstance(a).getAll { l -> stored = l.any { it.color == c } }
            stored
        }
    }

    @Test fun backgroundSwatchColoursBackgroundAndIsSaved() {
        v<View>(R.id.tv_color_background).performClick()
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(0, d.findViewById<SeekBar>(R.id.sb_red)!!.progress) // opens on black
        // Each preset in the row carries its colour as an ARGB hex content description. #FFFFFF00
        // is full alpha, red and green with no blue, which is Color.YELLOW.
        val row = d.findViewById<ViewGroup>(R.id.layout_preset_colors)!!
        (0 until row.childCount).map { row.getChildAt(it) }
            .first { it.contentDescription == "#FFFFFF00" }.performClick()
        idle()
        // Tapping a preset applies the colour and closes the dialog without pressing OK.
        assertFalse(d.isShowing)
        assertEquals(Color.YELLOW, (v<View>(R.id.stv_text).background as ColorDrawable).color)
        assertEquals(Color.YELLOW, PreferenceStore.getBackgroundColor(a))
    }

    @Test fun startFadesControlsAndShowsBackBriefly() {
        v<View>(R.id.btn_start).performClick()
        // Starting hides exit at once and shows the back icon.
        assertEquals(GONE, v<View>(R.id.iv_exit).visibility)
        assertEquals(VISIBLE, v<View>(R.id.iv_back).visibility)
        // After 600 ms the settings card and the ad banner are no longer visible, but back still
        // is.
        idle(600)
        assertTrue(v<View>(R.id.mcv_settings).visibility != VISIBLE)
        assertTrue(v<View>(R.id.adViewMain).visibility != VISIBLE)
        assertEquals(VISIBLE, v<View>(R.id.iv_back).visibility)
        // By 2.1 s after start the back icon has hidden itself.
        idle(1500)
        assertEquals(GONE, v<View>(R.id.iv_back).visibility)
        // Tapping the billboard brings back the icon for another 2 s: still visible at 1.9 s, gone
        // at 2.1 s.
        v<View>(R.id.stv_text).performClick()
        assertEquals(VISIBLE, v<View>(R.id.iv_back).visibility)
        idle(1900)
        assertEquals(VISIBLE, v<View>(R.id.iv_back).visibility)
        idle(200)
        assertEquals(GONE, v<View>(R.id.iv_back).visibility)
    }

    @Test fun backIconBackKeyAndHomeStopScrolling() {
        v<View>(R.id.btn_start).performClick()
        idle(600)
        // The back icon stops scrolling and restores the settings, the ad and the exit icon.
        v<View>(R.id.iv_back).performClick()
        idle(600)
        assertFalse(vm.isScrolling())
        assertEquals(VISIBLE, v<View>(R.id.mcv_settings).visibility)
        assertEquals(VISIBLE, v<View>(R.id.adViewMain).visibility)
        assertEquals(VISIBLE, v<View>(R.id.iv_exit).visibility)
        assertEquals(GONE, v<View>(R.id.iv_back).visibility)
        v<View>(R.id.btn_start).performClick()
        // userLeaving stands for the user pressing home, and it too must stop scrolling.
        ctrl.userLeaving()
        assertFalse(vm.isScrolling())
        v<View>(R.id.btn_start).performClick()
        // The first back press while scrolling only stops the scroll. The second back press
        // finishes the activity.
        a.onBackPressed()
        assertFalse(vm.isScrolling())
        assertFalse(a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test fun exitAsksCancelStaysOkFinishes() {
        v<View>(R.id.iv_exit).performClick()
        var d = ShadowDialog.getLatestDialog() as AlertDialog
        // Cancel closes the dialog and keeps the activity; OK in the reopened dialog finishes it.
        d.getButton(BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(d.isShowing)
        assertFalse(a.isFinishing)
        v<View>(R.id.iv_exit).performClick()
        d = ShadowDialog.getLatestDialog() as AlertDialog
        d.getButton(BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(a.isFinishing)
    }
}
