/*
 * Launches MainActivity, builds whatever activity it started from that very intent, and lets
 * background work run before walking the screen. The walk prints each visible toolbar title,
 * non-empty text and list row count, indented by depth, and then draws the decor view into a
 * bitmap. Native graphics mode makes that drawing produce real pixels for the PNG.
 */
package insect.identification.identifier.identity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): launches MainActivity as the launcher does, follows the activity it
 * starts, prints what that screen shows and saves a screenshot to target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTestSupport() {

    @Test
    fun start() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val next = shadowOf(main).nextStartedActivity
        println("MainActivity started ${next.component!!.shortClassName} and finished: ${main.isFinishing}")
        // The class comes from the started intent by reflection, and the intent is passed on so
        // its extras reach the screen.
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        // Twenty rounds give 2000 ms of idled looper time and about one second of real time for
        // background work.
        repeat(20) { idle(100); Thread.sleep(50) }
        show(screen)
    }

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        val root = activity.window.decorView
        printTree(root, "")
        // Both sides are raised to at least one pixel, because createBitmap rejects a zero size,
        // which a decor view that was never laid out has.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots/${activity.javaClass.simpleName}.png")
        // The folder is made relative to the working directory.
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }

    private fun printTree(view: View, indent: String) {
        // A hidden view is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        when (view) {
            is Toolbar -> println("${indent}toolbar: ${view.title}")
            is TextView -> if (view.text.isNotEmpty()) println("$indent${view.text}")
            is RecyclerView -> println("${indent}list: ${view.adapter?.itemCount ?: 0} rows")
        }
        // A Toolbar is a ViewGroup too, so its children are still walked and its title may print a
        // second time from a child TextView.
        if (view is ViewGroup) for (i in 0 until view.childCount) printTree(view.getChildAt(i), "$indent  ")
    }
}
