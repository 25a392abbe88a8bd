/*
 * Launch activity without a layout that sets two launch flags, opens HistoryActivity and finishes,
 * so it does not remain on the back stack.
 */
package insect.identification.identifier.identity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.drawerlayout.widget.DrawerLayout
import insect.identification.identifier.identity.ui.BaseActivity
import insect.identification.identifier.identity.utils.SharedPreferenceUtils

class MainActivity : BaseActivity() {
    private var drawerLayout: DrawerLayout? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both flags are set to true on every creation, which resets them at each launch.
        SharedPreferenceUtils(this@MainActivity).putBoolean("isLaunchingTime", true)
        SharedPreferenceUtils(this@MainActivity).putBoolean("isLaunchingTimeIAP", true)

        startActivity(Intent(this@MainActivity, HistoryActivity::class.java))
        finish()
    }

    /**
     * Adds no menu items and returns the base result.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

}
