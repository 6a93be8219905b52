/*
 * Robolectric tests of choosing a font. They cover the system-font spinner, the TTF parser and
 * FontCatalog, the storage permission path into the file picker, and VIEW intents that carry a
 * font file. DataKit's helpers are shared with SettingsTest: waitUntil pumps the main looper until
 * a condition holds, v finds views, viewModel fetches the activity's MainViewModel, and family
 * tells which font file the scroller's typeface came from. Test fonts are read from the fonts
 * directory under the root directory. copy places one at a new path, so a test can load it from
 * external storage or app files.
 */
package androidapps.angel.scrollingbillboard

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidapps.angel.scrollingbillboard.data.fonts.TtfFile
import androidapps.angel.scrollingbillboard.data.fonts.TtfParser
import androidapps.angel.scrollingbillboard.database.ColorSwatchDatabase
import androidapps.angel.scrollingbillboard.support.FontCatalog
import androidapps.angel.scrollingbillboard.ui.MainViewModel
import androidapps.angel.scrollingbillboard.ui.views.ScrollTextView
import androidx.lifecycle.ViewModelProvider
import com.jaiselrahman.filepicker.activity.FilePickerActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import androidapps.angel.scrollingbillboard.DataKit.family
import androidapps.angel.scrollingbillboard.DataKit.v
import androidapps.angel.scrollingbillboard.DataKit.viewModel
import androidapps.angel.scrollingbillboard.DataKit.waitUntil

/** Helpers of the data tests (an object, so they cannot clash with other test files' helpers). */
object DataKit {
    /** Runs the main looper until [cond] holds (at most ~5 s), as background work posts back to it. */
    fun waitUntil(cond: () -> Boolean) {
        // Unlike BillboardScreenTest's waitFor, this does not move the clock. idle() runs only the
        // messages that are already due.
        val end = System.currentTimeMillis() + 5000
        while (!cond()) {
            // After 5 s of wall time this throws IllegalStateException with "timed out" instead of
            // looping forever.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * There are two forms so a view can be found in an activity or inside another view such as a
     * card. !! fails on an id that is not present.
     */
    fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!
    fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

    /**
     * Returns the activity-scoped instance, the same one the screen's views use.
     */
    fun viewModel(a: MainActivity) = ViewModelProvider(a).get(MainViewModel::class.java)

    /** The scroller typeface's family; under LEGACY graphics, the name of the font file it came from. */
    fun family(a: Activity) = shadowOf(a.v<ScrollTextView>(R.id.stv_text).typeface).fontDescription.familyName
}

@RunWith(RobolectricTestRunner::class)
class FontsTest {
    /**
     * fonts is the directory every test font file is taken from.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val fonts = File(Environment.getRootDirectory(), "fonts")

    @After
    fun tearDown() = ColorSwatchDatabase.clearInstance()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Makes the parent directories, copies the named font and returns the target file. copyTo
     * throws if the target already exists.
     */
    private fun copy(name: String, to: File) = to.also { it.parentFile!!.mkdirs(); File(fonts, name).copyTo(it) }

    @Test
    fun fontListChoiceSetsTypeface() {
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        val vm = viewModel(c.get())
        waitUntil { vm.getFonts().value != null }
        // getFonts(0) lists the regular-style fonts. The spinner shows a prompt label first, so
        // catalogue entry i sits at spinner position i + 1.
        val regular = FontCatalog(app).getFonts(0)
        val spinner = c.get().v<Spinner>(R.id.spinner_font)
        assertEquals(listOf(app.getString(R.string.label_choose_font)) + regular.map { it.name },
            (0 until spinner.count).map { spinner.getItemAtPosition(it) })
        val i = regular.indexOfFirst { it.name == "DejaVu Serif" }
        spinner.setSelection(i + 1)
        idle()
        // Choosing a font sets the view model's TtfFile and the typeface, whose family is the
        // font's file name.
        assertEquals(regular[i], vm.getTtfFile().value)
        assertEquals(File(regular[i].path).name, family(c.get()))
        c.pause().stop().destroy()
    }

    @Test
    fun parserReadsNameAndStyleAndRejectsNonFonts() {
        val sans = File(fonts, "DejaVuSans.ttf").path
        val bold = File(fonts, "DejaVuSans-Bold.ttf").path
        // The third TtfFile value is the style: 0 for regular and 1 for bold.
        assertEquals(TtfFile(sans, "DejaVu Sans", 0), TtfParser.fromPath(sans))
        assertEquals(TtfFile(bold, "DejaVu Sans Bold", 1), TtfParser.fromPath(bold))
        // A text file, a real font cut to its first 2000 bytes and a path that does not exist must
        // all parse to null. f.name labels whichever one fails.
        val text = File(app.filesDir, "text.ttf").apply { writeText("no font here") }
        val cut = File(app.filesDir, "cut.ttf").apply { writeBytes(File(sans).readBytes().copyOf(2000)) }
        for (f in listOf(text, cut, File(app.filesDir, "missing.ttf"))) assertNull(f.name, TtfParser.fromPath(f.path))
        // getFonts(1) must return only bold fonts, sorted by name.
        val bolds = FontCatalog(app).getFonts(1)
        assertTrue(bolds.all { it.style == 1 } && bolds.any { it.name == "DejaVu Sans Bold" })
        assertEquals(bolds.map { it.name }.sorted(), bolds.map { it.name })
    }

    @Test // denied -> snackbar; asked before and no rationale -> snackbar with "open settings"
    fun fontFileDeniedThenSettings() {
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        val a = c.get()
        a.v<View>(R.id.iv_select_font).performClick()
        val asked = shadowOf(a).lastRequestedPermission
        assertArrayEquals(arrayOf(READ_EXTERNAL_STORAGE), asked.requestedPermissions)
        // The result reaches the fragment under its own code 200 only if it asked with 200
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PERMISSION_DENIED))
        // Lets the fragment show its snackbar. After a first denial the snackbar has no action.
        idle()
        assertEquals(app.getString(R.string.no_permission_read_storage), a.v<TextView>(R.id.snackbar_text).text)
        assertEquals(View.GONE, a.v<View>(R.id.snackbar_action).visibility)

        // The second click asks for nothing new, as assertSame shows. Robolectric reports no
        // rationale, so the snackbar now offers to open settings.
        a.v<View>(R.id.iv_select_font).performClick()
        waitUntil { a.v<View>(R.id.snackbar_action).visibility == View.VISIBLE }
        assertSame(asked, shadowOf(a).lastRequestedPermission)
        val action = a.v<TextView>(R.id.snackbar_action)
        assertEquals(app.getString(R.string.label_open_settings_page), action.text.toString())
        action.performClick()
        // The action opens this app's details page in the system settings.
        val settings = shadowOf(a).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        assertEquals(Uri.parse("package:" + a.packageName), settings.data)
        c.pause().stop().destroy()
    }

    @Test // granted -> picker lists the .ttf, the picked file becomes the typeface
    fun fontFilePickedFromStorage() {
        // With the permission granted, the click opens the picker straight away.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE)
        val storage = Environment.getExternalStorageDirectory()
        // One .ttf in a subfolder and one .txt at the top: the picker must walk into subfolders
        // and list only the font.
        val ttf = copy("DejaVuSerif.ttf", File(storage, "Fonts/Serif.ttf"))
        File(storage, "notes.txt").writeText("text")
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        val a = c.get()
        a.v<View>(R.id.iv_select_font).performClick()
        // The picker is started for a result, with its options in the CONFIGS extra.
        val started = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(FilePickerActivity::class.java.name, started.component!!.className)
        assertTrue(started.hasExtra("CONFIGS"))

        // Built from the same intent, so the picker reads the app's configuration.
        val picker = Robolectric.buildActivity(FilePickerActivity::class.java, started).setup().get()
        val list = picker.v<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        assertEquals(listOf(ttf.absolutePath), (0 until list.count).map { list.getItemAtPosition(it) })
        // The picker finishes after one tap, so the configured maximum selection is one file.
        shadowOf(list).performItemClick(0)
        assertTrue(picker.isFinishing)
        assertTrue(shadowOf(picker).resultIntent.hasExtra("MEDIA_FILES"))
        // The picker's result is handed back to MainActivity by hand, as a launched activity would
        // return it.
        shadowOf(a).receiveResult(started, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()
        assertEquals("Serif.ttf", family(a))
        c.pause().stop().destroy()
    }

    @Test
    fun openWithFontUriAtStartAndWhileRunning() {
        // The same flow is tested twice: a font opened by a VIEW intent at launch, and another
        // delivered with newIntent while the activity runs. Each must become the typeface and be
        // copied into the cache directory under its own name.
        val serif = copy("DejaVuSerif.ttf", File(app.filesDir, "in/DejaVuSerif.ttf"))
        val mono = copy("DejaVuSansMono.ttf", File(app.filesDir, "in/DejaVuSansMono.ttf"))
        val view = Intent(Intent.ACTION_VIEW, Uri.fromFile(serif)).setClass(app, MainActivity::class.java)
        val c = Robolectric.buildActivity(MainActivity::class.java, view).setup()
        idle()
        assertEquals("DejaVuSerif.ttf", family(c.get()))
        assertTrue(File(app.cacheDir, "DejaVuSerif.ttf").exists())
        c.newIntent(Intent(Intent.ACTION_VIEW, Uri.fromFile(mono)))
        idle()
        assertEquals("DejaVuSansMono.ttf", family(c.get()))
        assertTrue(File(app.cacheDir, "DejaVuSansMono.ttf").exists())
        c.pause().stop().destroy()
    }
}
