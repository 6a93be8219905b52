package androidapps.angel.scrollingbillboard.support

import android.content.Context
import android.os.Environment
import androidapps.angel.scrollingbillboard.data.fonts.TtfFile
import androidapps.angel.scrollingbillboard.data.fonts.TtfParser
import java.io.File

/**
 * The fonts installed on the device, read from the system font folder.
 */
class FontCatalog(private val context: Context) {

    /**
     * Returns the .ttf and .otf fonts whose Typeface style equals [style], sorted by name. A
     * missing folder gives an empty list.
     */
    fun getFonts(style: Int): List<TtfFile> {
        val files = File(Environment.getRootDirectory(), "fonts").listFiles() ?: return emptyList()
        return files
            .filter { it.name.endsWith(".ttf", true) || it.name.endsWith(".otf", true) }
            .mapNotNull { TtfParser.fromPath(it.path) }
            .filter { it.style == style }
            .sortedBy { it.name }
    }
}
