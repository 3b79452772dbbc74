/*
 * Boots the app under Robolectric, starts whatever activity the manifest marks as the launcher,
 * prints the visible texts and saves a PNG of the window. main runs the same test through
 * JUnitCore, prints each failure's trace and exits with 0 on success or 1 otherwise.
 */
package com.app.dornetia

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.system.exitProcess

/** The start: boots the app, launches its launcher activity, prints the screen's texts, writes a PNG. */
@RunWith(RobolectricTestRunner::class)
class LaunchScreen {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // The launcher activity is resolved from the manifest instead of being named here.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        // Drains posted work so the texts and the picture reflect the laid-out screen.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("=== ${cls.simpleName} visible texts:")
        texts(root).forEach { println("  $it") }
        // The screenshot system property overrides the default output path.
        val png = File(System.getProperty("screenshot") ?: "target/screenshots/run-app.png")
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Creates any missing folders on the path before the file is written.
        png.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== screen written to $png")
    }

    private fun texts(v: View): List<String> = when {
        // A view that is not shown hides its whole subtree.
        !v.isShown -> emptyList()
        // A TextView with text ends the descent. Buttons are TextViews, so their labels are listed
        // too.
        v is TextView && v.text.isNotEmpty() -> listOf("${v.javaClass.simpleName}: ${v.text}")
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}

fun main() {
    val result = JUnitCore.runClasses(LaunchScreen::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
