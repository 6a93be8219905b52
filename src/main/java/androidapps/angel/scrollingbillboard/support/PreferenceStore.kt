/*
 * Reads and writes the billboard's settings, one key per setting, in the app's default shared
 * preferences. Every getter and setter fetches that preferences object again from the given
 * context. Every setter saves with apply(), which updates the in-memory values at once and writes
 * to disk in the background, so a get right after a set already sees the new value.
 */
package androidapps.angel.scrollingbillboard.support

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import androidx.preference.PreferenceManager

/**
 * The billboard settings, each under its own key in the default shared preferences.
 */
object PreferenceStore {

    /**
     * These strings are what is stored on disk; renaming one leaves the saved value unreachable,
     * and its getter falls back to its default.
     */
    private const val KEY_TEXT = "pref_current_text"
    private const val KEY_SPEED = "pref_text_speed"
    private const val KEY_FONT = "pref_text_font"
    private const val KEY_SIZE = "pref_text_size"
    private const val KEY_BOLD = "pref_text_bold"
    private const val KEY_ITALIC = "pref_text_italic"
    private const val KEY_TEXT_COLOR = "pref_text_color"
    private const val KEY_BACKGROUND_COLOR = "pref_background_color"

    private fun prefs(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun getCurrentText(context: Context): String {
        // getString is typed nullable, so a null answer becomes the empty string; with nothing
        // saved the billboard starts with no text.
        return prefs(context).getString(KEY_TEXT, "") ?: ""
    }

    fun setCurrentText(context: Context, text: String) {
        prefs(context).edit().putString(KEY_TEXT, text).apply()
    }

    /**
     * Inside the speed seekbar's range 1..100.
     */
    fun getTextSpeed(context: Context): Int {
        // 50 is the default when nothing was saved, the middle of the 1..100 range.
        return prefs(context).getInt(KEY_SPEED, 50)
    }

    fun setTextSpeed(context: Context, speed: Int) {
        prefs(context).edit().putInt(KEY_SPEED, speed).apply()
    }

    /**
     * The path of the chosen font file; null means the default family.
     */
    fun getTextFont(context: Context): String? {
        return prefs(context).getString(KEY_FONT, null)
    }

    fun setTextFont(context: Context, path: String?) {
        // Putting a null string removes the key, so a later getTextFont gives null again and the
        // default family comes back.
        prefs(context).edit().putString(KEY_FONT, path).apply()
    }

    /**
     * Inside the size seekbar's range 25..400.
     */
    fun getTextSize(context: Context): Int {
        // 100 is the default when nothing was saved.
        return prefs(context).getInt(KEY_SIZE, 100)
    }

    fun setTextSize(context: Context, size: Int) {
        prefs(context).edit().putInt(KEY_SIZE, size).apply()
    }

    fun isBold(context: Context): Boolean {
        return prefs(context).getBoolean(KEY_BOLD, false)
    }

    fun setBold(context: Context, bold: Boolean) {
        prefs(context).edit().putBoolean(KEY_BOLD, bold).apply()
    }

    fun isItalic(context: Context): Boolean {
        return prefs(context).getBoolean(KEY_ITALIC, false)
    }

    fun setItalic(context: Context, italic: Boolean) {
        prefs(context).edit().putBoolean(KEY_ITALIC, italic).apply()
    }

    fun getTextColor(context: Context): Int {
        // With nothing saved the text is white on a black background, the default of
        // getBackgroundColor.
        return prefs(context).getInt(KEY_TEXT_COLOR, Color.WHITE)
    }

    fun setTextColor(context: Context, color: Int) {
        prefs(context).edit().putInt(KEY_TEXT_COLOR, color).apply()
    }

    fun getBackgroundColor(context: Context): Int {
        return prefs(context).getInt(KEY_BACKGROUND_COLOR, Color.BLACK)
    }

    fun setBackgroundColor(context: Context, color: Int) {
        prefs(context).edit().putInt(KEY_BACKGROUND_COLOR, color).apply()
    }
}
