package androidapps.angel.scrollingbillboard.support

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager

/**
 * Checks and requests the permission to read external storage.
 */
object PermissionHelper {

    private const val REQUEST_READ_STORAGE = 200
    private const val KEY_ASKED_READ_STORAGE = "pref_asked_read_storage"

    fun hasReadStoragePermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * Asks for the permission with request code 200. Returns false without asking when the app
     * asked before and the system no longer shows the request ("don't ask again").
     */
    fun requestReadStoragePermission(fragment: Fragment): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext())
        if (prefs.getBoolean(KEY_ASKED_READ_STORAGE, false) &&
            !fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return false
        }
        prefs.edit().putBoolean(KEY_ASKED_READ_STORAGE, true).apply()
        fragment.requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_READ_STORAGE)
        return true
    }
}
