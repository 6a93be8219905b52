/*
 * Robolectric tests of what MainViewModel keeps. They cover a full round trip through a second
 * launch, the numeric style code for bold and italic, how a colour choice adds one swatch and
 * removes the one it replaces, and the size limit of getAll. swatches reads the database through
 * its callback API and pumps the looper until the result arrives. progress reads the seekbar
 * inside a card.
 */
package androidapps.angel.scrollingbillboard

import android.graphics.Color.BLUE
import android.graphics.Color.GREEN
import android.graphics.Color.RED
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.SeekBar
import androidapps.angel.scrollingbillboard.data.ColorSwatch
import androidapps.angel.scrollingbillboard.data.fonts.TtfParser
import androidapps.angel.scrollingbillboard.database.ColorSwatchDatabase
import androidapps.angel.scrollingbillboard.ui.MainViewModel
import androidapps.angel.scrollingbillboard.ui.views.ScrollTextView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import androidapps.angel.scrollingbillboard.DataKit.family
import androidapps.angel.scrollingbillboard.DataKit.v
import androidapps.angel.scrollingbillboard.DataKit.viewModel
import androidapps.angel.scrollingbillboard.DataKit.waitUntil

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = ColorSwatchDatabase.clearInstance()

    /** The stored swatch colours, read as the view model reads them. */
    private fun swatches(): List<Int> {
        // getAll delivers its list through the callback; got stays null until then.
        var got: List<ColorSwatch>? = null
        ColorSwatchDatabase.getInstance(app).getAll { got = it }
        waitUntil { got != null }
        return got!!.map { it.color }
    }

    /**
     * Finds the shared seekbar id inside the given card, since both cards use the same id.
     */
    private fun progress(a: MainActivity, card: Int) = a.v<View>(card).v<SeekBar>(R.id.sb_seekbar).progress

    @Test
    fun everySettingComesBackOnTheNextLaunch() {
        var c = Robolectric.buildActivity(MainActivity::class.java).setup()
        var a = c.get()
        var vm = viewModel(a)
        a.v<EditText>(R.id.et_text).apply { setText("Hello") }.onEditorAction(EditorInfo.IME_ACTION_DONE)
        a.v<View>(R.id.tv_bold).performClick()
        a.v<View>(R.id.tv_italics).performClick()
        // These values are set through the view model, not the views. The second argument of a
        // colour setter is the colour being replaced, and 0 matches no stored swatch.
        vm.setTextSpeed(30)
        vm.setTextSize(200)
        vm.setTextColor(RED, 0)
        vm.setBackgroundColor(BLUE, 0)
        val font = TtfParser.fromPath(File(Environment.getRootDirectory(), "fonts/DejaVuSerif.ttf").path)!!
        vm.setTtfFile(font)
        // Waits for both swatch writes to land before destroying, so the relaunch reads them.
        waitUntil { swatches().size == 2 }
        c.pause().stop().destroy()

        c = Robolectric.buildActivity(MainActivity::class.java).setup()
        a = c.get()
        vm = viewModel(a)
        waitUntil { vm.getColors().value != null }
        val stv = a.v<ScrollTextView>(R.id.stv_text)
        assertEquals("Hello", vm.getText().value)
        assertEquals("Hello", stv.text.toString())
        assertEquals("Hello", a.v<EditText>(R.id.et_text).text.toString())
        assertEquals(30, vm.getTextSpeed().value)
        // Seekbars hold the value minus their minimum: 30 - 1 = 29 and 200 - 25 = 175.
        assertEquals(30 - 1, progress(a, R.id.mcv_seekbar_text_speed))
        assertEquals(200, vm.getTextSize().value)
        assertEquals(200 - 25, progress(a, R.id.mcv_seekbar_text_size))
        // Bold plus italic gives style 3.
        assertEquals(3, vm.getTextStyle().value)
        assertEquals(3, stv.typeface.style)
        assertEquals(RED, vm.getTextColor().value)
        assertEquals(RED, stv.currentTextColor)
        assertEquals(BLUE, vm.getBackgroundColor().value)
        assertEquals(BLUE, (stv.background as ColorDrawable).color)
        assertEquals(font, vm.getTtfFile().value)
        assertEquals("DejaVuSerif.ttf", family(a))
        assertEquals(setOf(RED, BLUE), vm.getColors().value!!.map { it.color }.toSet())
        c.pause().stop().destroy()
    }

    @Test
    fun styleEncodesBoldAsOneAndItalicAsTwo() {
        // Built directly on the application, with no activity.
        val vm = MainViewModel(app)
        val steps = listOf({ vm.setBold(true) }, { vm.setItalic(true) }, { vm.setBold(false) }, { vm.setItalic(false) })
        // Bold adds 1 and italic adds 2: 1, then 1 + 2 = 3, then 3 - 1 = 2, then 0.
        assertEquals(listOf(1, 3, 2, 0), steps.map { it(); vm.getTextStyle().value })
    }

    @Test
    fun colourChoiceStoresSelectedAndDeletesRemovedUnlessEqual() {
        val vm = MainViewModel(app)
        vm.setTextColor(RED, 0)
        waitUntil { swatches() == listOf(RED) }
        // Replacing RED with BLUE stores BLUE and deletes RED.
        vm.setTextColor(BLUE, RED)
        waitUntil { swatches() == listOf(BLUE) }
        // When the old colour equals the new one, nothing is deleted and GREEN is added.
        vm.setTextColor(GREEN, GREEN)
        waitUntil { swatches().toSet() == setOf(BLUE, GREEN) }
        // Waits again and reads a second time, to show that no late delete removes GREEN.
        Thread.sleep(100)
        assertEquals(setOf(BLUE, GREEN), swatches().toSet())
        assertEquals(GREEN, vm.getTextColor().value)
    }

    @Test
    fun getAllKeepsTheTwelveNewestSwatchesNewestFirst() {
        val db = ColorSwatchDatabase.getInstance(app)
        // Each swatch's second value is 1 to 14. getAll returns only the twelve highest, from 14
        // down to 3.
        runBlocking { for (i in 1..14) db.dao.insert(ColorSwatch(i, i.toLong())) }
        assertEquals((14 downTo 3).toList(), swatches())
    }
}
