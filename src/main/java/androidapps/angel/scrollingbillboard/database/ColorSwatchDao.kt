package androidapps.angel.scrollingbillboard.database

import androidapps.angel.scrollingbillboard.data.ColorSwatch
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Data access for the stored colour swatches.
 */
@Dao
interface ColorSwatchDao {

    /**
     * Choosing a stored colour again replaces it, which refreshes its time.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: ColorSwatch)

    @Delete
    suspend fun delete(item: ColorSwatch)

    /**
     * Keeps only the 12 newest swatches.
     */
    @Query("DELETE FROM color_swatch WHERE color NOT IN (SELECT color FROM color_swatch ORDER BY time DESC LIMIT 12)")
    suspend fun refresh()

    /**
     * All swatches, newest first.
     */
    @Query("SELECT * FROM color_swatch ORDER BY time DESC")
    suspend fun getAll(): List<ColorSwatch>
}
