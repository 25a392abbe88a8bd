/*
 * Opens a screen that only runs the base activity setup and sets no content.
 */
package insect.identification.identifier.identity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
}
