/*
 * Room entity for a saved color, keyed by the color value, with a creation time.
 */
package androidapps.angel.scrollingbillboard.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "color_swatch")
class ColorSwatch (@PrimaryKey val color: Int, time: Long = 0L) {
    /**
     * A time of 0 means unset and becomes the current clock.
     */
    val time: Long = if (time == 0L) System.currentTimeMillis() else time
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ColorSwatch
        // Time is ignored, so swatches of one color are equal.
        return color == other.color
    }
    override fun hashCode(): Int {
        return color
    }

    override fun toString(): String {
        return "ColorSwatch(color=$color, time=$time)"
    }
}
