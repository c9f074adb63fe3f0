/*
 * Boots whichever activity the manifest names as launcher, draws its whole window into a bitmap
 * and writes it as target/screen.png. Native graphics mode makes the drawing produce real pixels.
 */
package com.ixnovex.rab

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The start: Robolectric stands for the phone; it runs the manifest's launcher activity and saves its screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class Start {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the test when no launcher activity is declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        // setup drives the activity through create, start and resume. The decor view covers the
        // whole window.
        val screen = Robolectric.buildActivity(type, launch).setup().get().window.decorView
        // Posted work must finish first, or the drawing would miss it.
        shadowOf(Looper.getMainLooper()).idle()
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The relative path resolves against the working directory, and the absolute path is
        // printed.
        val png = File("target/screen.png").absoluteFile
        // PNG is lossless, so the quality value 100 has no effect.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen of ${app.javaClass.simpleName} / ${type.simpleName}: $png")
    }
}
