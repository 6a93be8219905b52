package androidapps.angel.scrollingbillboard.fontio

import android.content.Context
import android.graphics.Typeface

/**
 * Loads typefaces from font files.
 */
object FontScanner {

    /**
     * Returns the typeface of the font file at [path], or null when it cannot be loaded.
     */
    fun loadTypeface(context: Context, path: String): Typeface? {
        return try {
            Typeface.createFromFile(path)
        } catch (e: Exception) {
            null
        }
    }
}
