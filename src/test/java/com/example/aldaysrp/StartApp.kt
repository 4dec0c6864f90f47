/*
 * Launches MainActivity under Robolectric with native graphics and waits for the home screen's
 * status line. It then prints every text on screen and saves a PNG of the window. roots finds the
 * Compose roots in the view tree, texts walks each root's unmerged semantics tree depth-first, and
 * screenTexts joins the results. run idles the main looper between sleeps, because Robolectric
 * runs posted UI work only when that looper is idled.
 */
package com.example.aldaysrp

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command, not a test: runs MainActivity under Robolectric against
 * -Daldaysrp.api until its first loads have come in, prints the texts on the screen and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * Stops descending at a Compose root, since its content is read through semantics rather than
     * child views.
     */
    private fun roots(view: View): List<RootForTest> =
        if (view is RootForTest) listOf(view) else (view as? ViewGroup)?.children.orEmpty().flatMap { roots(it) }.toList()

    /**
     * Unmerged nodes keep each Text separate, so a card's lines print one per entry.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    private fun screenTexts(view: View) = roots(view).flatMap { texts(it.semanticsOwner.unmergedRootSemanticsNode) }

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val decor = activity.window.decorView
        val mainLooper = shadowOf(Looper.getMainLooper())
        // Up to 300 rounds 100 ms apart, about 30 seconds. The loop ends early once a text
        // starting with "Spelers:" appears, and otherwise prints whatever is there.
        for (i in 1..300) {
            mainLooper.idle()
            if (screenTexts(decor).any { it.startsWith("Spelers:") }) break
            Thread.sleep(100)
        }
        // The status card is in; the other first loads started with it.
        repeat(10) { Thread.sleep(100); mainLooper.idle() }
        screenTexts(decor).forEach(::println)

        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        // Idling the looper afterwards runs work posted to this handler before the bitmap is
        // written.
        PixelCopy.request(activity.window, bitmap, {}, Handler(Looper.getMainLooper()))
        mainLooper.idle()
        // The target directory must already exist, or opening the stream throws.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screen.png")
    }
}
