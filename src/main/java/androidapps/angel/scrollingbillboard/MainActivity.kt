/*
 * Hosts the billboard fragment in a full-screen window, passes font files opened through an
 * intent's data URI to that fragment, and creates the shared view model early. System bars are
 * hidden on resume, on regaining focus, and two seconds after they reappear. The fragment
 * reference is set in onCreate, and the intent, back and leave handlers all use it, so they rely
 * on onCreate having run first.
 */
package androidapps.angel.scrollingbillboard

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidapps.angel.scrollingbillboard.fontio.UriFontReader
import androidapps.angel.scrollingbillboard.ui.MainViewModel
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider

class MainActivity : AppCompatActivity() {

    private lateinit var mainFragment: MainActivityFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in place when the layout inflates.
        setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setUiVisibilityListener()
        // The cast throws if the fragment with this id is not a MainActivityFragment, and it must
        // come before the intent handling below, which uses it.
        mainFragment = supportFragmentManager.findFragmentById(R.id.fragment) as MainActivityFragment
        intent?.also { intent ->
            intent.data?.let { uri ->
                val file = UriFontReader.loadFontFromUri(this, uri)
                mainFragment.applyFontFile(file)
            }
        }

        // Create the view model up front so its data starts loading
        ViewModelProvider(this,
            MainViewModel.MainViewModelFactory(this)
        ).get(MainViewModel::class.java)
    }

    /**
     * Handles URIs delivered to an already running activity the same way onCreate handles the
     * launch intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.data?.let { uri ->
            val file = UriFontReader.loadFontFromUri(this, uri)
            mainFragment.applyFontFile(file)
        }
    }


    override fun onResume() {
        super.onResume()
        hideSystemUi()
    }

    private fun hideSystemUi() {
        val decor = window.decorView
        decor.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
    }

    private fun setUiVisibilityListener() {
        // Hide the system bars again shortly after they become visible
        window.decorView.setOnSystemUiVisibilityChangeListener { flags ->
            if (flags and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                val parent = findViewById<CoordinatorLayout>(R.id.parent_layout)
                parent.postDelayed({ hideSystemUi() }, 2000)
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) hideSystemUi()
    }

    /**
     * Disable scrolling if the back button is pressed.
     */
    override fun onBackPressed() {
        // A first back press only stops scrolling, and only a press while idle leaves the
        // activity.
        if (mainFragment.isScrolling()) {
            mainFragment.disableScrolling()
        } else super.onBackPressed()
    }

    override fun onUserLeaveHint() {
        // Stops scrolling when the user leaves, for example with the home button.
        mainFragment.disableScrolling()
        super.onUserLeaveHint()
    }
}
