package androidapps.angel.scrollingbillboard.database

import android.content.Context
import androidapps.angel.scrollingbillboard.data.ColorSwatch
import androidapps.angel.scrollingbillboard.support.Coroutines
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Bump the version whenever the ColorSwatch schema changes, since Room checks the stored schema
 * against this number when the database opens.
 */
@Database(entities = [ColorSwatch::class], version = 2)
abstract class ColorSwatchDatabase : RoomDatabase() {

    /**
     * The data access object (DAO)
     */
    abstract val dao: ColorSwatchDao

    /**
     * Asynchronous delete color swatch
     *
     * @param item the color swatch item to delete
     */
    fun delete(item: ColorSwatch) {
        // The second block is empty, so callers get no notice when the delete finishes.
        Coroutines.ioThenMain({
            dao.delete(item)
        }, {

        })
    }

    /**
     * Asynchronous fetches all color swatch
     *
     * @param resultCallback the callback to return the result (list of color swatches)
     */
    fun getAll(resultCallback: (result: List<ColorSwatch>) -> Unit) {
        Coroutines.ioThenMain({
            dao.refresh()
            dao.getAll()
        }, {
            // A null result reaches the callback as an empty list, so the callback never sees
            // null.
            result ->
            resultCallback(result ?: listOf())
        })
    }

    /**
     * Asynchronous insert single color swatch
     *
     * @param item the color swatch to insert
     */
    fun insert(item: ColorSwatch) {
        Coroutines.ioThenMain({
            dao.insert(item)
        }, {

        })
    }

    companion object {

        /**
         * The singleton instance of the database
         */
        @Volatile private var instance : ColorSwatchDatabase? = null

        /**
         * Get the singleton database instance
         */
        fun getInstance(context: Context): ColorSwatchDatabase {
            return instance ?: synchronized(this) {
                // The application context keeps this long-lived database from holding on to an
                // Activity.
                Room.databaseBuilder(context.applicationContext,
                    ColorSwatchDatabase::class.java,
                    "swatch_database.db")
                    .build().also { instance = it }
            }
        }

        /**
         * Closes the database
         */
        fun clearInstance() {
            // This takes the same lock as the build in getInstance; clearing the instance makes
            // the next getInstance call build a new database.
            synchronized(this) {
                instance?.close()
                instance = null
            }
        }
    }

}
