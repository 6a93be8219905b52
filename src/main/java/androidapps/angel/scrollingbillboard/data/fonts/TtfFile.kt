package androidapps.angel.scrollingbillboard.data.fonts

/**
 * One font file: its path, the name from its name table and its Typeface style (0..3).
 */
data class TtfFile(val path: String, override val name: String, val style: Int) : Font
