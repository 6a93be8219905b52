package androidapps.angel.scrollingbillboard.data.fonts

import java.io.RandomAccessFile

/**
 * Reads the name and style of a TrueType or OpenType font from its sfnt tables.
 */
class TtfParser {

    companion object {

        private const val TRUE_TYPE = 0x00010000
        private const val TRUE = 0x74727565 // 'true'
        private const val OTTO = 0x4F54544F // 'OTTO'
        private const val NAME = 0x6E616D65 // 'name'
        private const val HEAD = 0x68656164 // 'head'

        /**
         * Returns the font at [path], or null when the file cannot be read as a font.
         */
        fun fromPath(path: String): TtfFile? {
            return try {
                RandomAccessFile(path, "r").use { file ->
                    val name = readTable(file, NAME)?.let { readName(it) }
                    val head = readTable(file, HEAD)
                    if (name == null || head == null) {
                        null
                    } else {
                        // macStyle: bit 0 bold, bit 1 italic, as Typeface.BOLD / ITALIC
                        TtfFile(path, name, u16(head, 44) and 3)
                    }
                }
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Finds [tag] in the table directory and returns the table's bytes.
         */
        private fun readTable(file: RandomAccessFile, tag: Int): ByteArray? {
            file.seek(0)
            val version = file.readInt()
            if (version != TRUE_TYPE && version != TRUE && version != OTTO) return null
            val numTables = file.readUnsignedShort()
            for (i in 0 until numTables) {
                file.seek(12L + 16L * i)
                if (file.readInt() != tag) continue
                file.readInt() // checksum
                val offset = file.readInt().toLong() and 0xFFFFFFFFL
                val length = file.readInt().toLong() and 0xFFFFFFFFL
                if (offset + length > file.length()) return null
                val bytes = ByteArray(length.toInt())
                file.seek(offset)
                file.readFully(bytes)
                return bytes
            }
            return null
        }

        /**
         * The full name (name id 4), else the family name (name id 1). Windows English records
         * come first, then other Unicode records, then Mac Roman ones.
         */
        private fun readName(table: ByteArray): String? {
            val count = u16(table, 2)
            val storage = u16(table, 4)
            for (nameId in intArrayOf(4, 1)) {
                var best: String? = null
                var bestRank = 0
                for (i in 0 until count) {
                    val record = 6 + 12 * i
                    if (u16(table, record + 6) != nameId) continue
                    val platform = u16(table, record)
                    val encoding = u16(table, record + 2)
                    val language = u16(table, record + 4)
                    val rank = when {
                        platform == 3 && language == 0x409 -> 3
                        platform == 3 || platform == 0 -> 2
                        platform == 1 && encoding == 0 -> 1
                        else -> 0
                    }
                    if (rank <= bestRank) continue
                    val length = u16(table, record + 8)
                    val offset = storage + u16(table, record + 10)
                    // Mac Roman names are read as Latin-1, which matches it in the ASCII range
                    val charset = if (rank == 1) Charsets.ISO_8859_1 else Charsets.UTF_16BE
                    val name = String(table, offset, length, charset).trim()
                    if (name.isEmpty()) continue
                    best = name
                    bestRank = rank
                }
                if (best != null) return best
            }
            return null
        }

        private fun u16(bytes: ByteArray, index: Int): Int {
            return ((bytes[index].toInt() and 0xFF) shl 8) or (bytes[index + 1].toInt() and 0xFF)
        }
    }
}
