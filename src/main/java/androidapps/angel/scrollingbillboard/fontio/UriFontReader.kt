package androidapps.angel.scrollingbillboard.fontio

import android.content.Context
import android.net.Uri
import androidapps.angel.scrollingbillboard.data.fonts.TtfFile
import androidapps.angel.scrollingbillboard.data.fonts.TtfParser
import java.io.File
import java.io.FileOutputStream

/**
 * Reads fonts that other apps hand over by URI.
 */
object UriFontReader {

    /**
     * Copies the font behind a content or file [uri] into the cache folder and parses the copy.
     * Returns null when the URI cannot be read or holds no font.
     */
    fun loadFontFromUri(context: Context, uri: Uri): TtfFile? {
        return try {
            // The decoded last segment of a content URI may itself contain slashes
            val name = uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotEmpty() }
            val file = File(context.cacheDir, name ?: "opened_font")
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(file).use { output -> input.copyTo(output) }
            } ?: return null
            TtfParser.fromPath(file.path)
        } catch (e: Exception) {
            null
        }
    }
}
