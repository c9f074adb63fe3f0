/*
 * Robolectric tests cover app startup, which wires analytics from string resources, and the image
 * gallery, whose grid swaps to a full-screen picture and back. They also cover the
 * install-referrer broadcast. Every test builds its own activity. The shared helpers are idle,
 * which runs posted main-looper work such as fragment transactions committed after a click, and
 * picOf, which reads back the drawable resource id. openFifth leaves both full-screen tests in the
 * same opened state.
 */
package com.ixnovex.rab

import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.Manifest.permission.INTERNET
import android.content.Intent
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import com.appsflyer.AppsFlyerProperties
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

/**
 * The tall screen lets all five grid rows be laid out. The 320dp width gives rows of about 230dp
 * (320 / 2.5 * 1.8), and five of them come to about 1152dp. GridView only creates children for
 * rows it lays out, so this is what lets childCount reach 9.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h1300dp")
class AppTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The cast throws if the view is not an ImageView.
     */
    private fun picOf(v: View) = shadowOf((v as ImageView).drawable).createdFromResId

    @Test
    fun startSetsUpAnalyticsFromTheAppsStrings() {
        assertTrue(app is GameApp)
        assertEquals(app.getString(R.string.AF_DEV_KEY), AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.AF_KEY))
        assertEquals(app.getString(R.string.google_app_id), FirebaseApp.getInstance().options.applicationId)
        // The framework keeps registered lifecycle callbacks in a private field, so reflection is
        // the only way to check that a com.yandex.metrica callback was added at startup.
        val callbacks: List<Any> = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks")
        assertTrue(callbacks.any { it.javaClass.name.startsWith("com.yandex.metrica") })
    }

    private fun grid(activity: ImagesActivity) = activity.findViewById<GridView>(R.id.imagesgrid)

    @Test
    fun galleryShowsTheNinePicturesInTwoColumns() {
        val grid = grid(Robolectric.setupActivity(ImagesActivity::class.java))
        assertEquals(9, grid.childCount)
        assertEquals(2, grid.numColumns)
        (0 until 9).forEach { assertEquals(ImageAdapter.pics[it], picOf(grid.getChildAt(it))) }
        // The cell height is derived from the grid width. A 320-pixel grid gives 320 / 2.5 * 1.8 =
        // 230.4, which truncates to 230.
        assertEquals((grid.width / 2.5 * 1.8).toInt(), grid.getChildAt(0).height)
    }

    private fun openFifth(activity: ImagesActivity): ImageView {
        val grid = grid(activity)
        // Position 4 is the fifth cell, and the id passed is also 4.
        grid.performItemClick(grid.getChildAt(4), 4, 4)
        idle()
        return activity.findViewById(R.id.fullscreen_iv)
    }

    @Test
    fun tapOnACellShowsThatPictureFullScreen() {
        val activity = Robolectric.setupActivity(ImagesActivity::class.java)
        val full = openFifth(activity)
        assertEquals(R.drawable.big_5, picOf(full))
        // The transition name carries the clicked position, so it must match the index used in
        // openFifth.
        assertEquals("iv_transition_name_4", full.transitionName)
        // The grid fragment is detached rather than removed, so its view is gone while the
        // instance survives.
        assertTrue(activity.gridFragment.isDetached)
        assertNull(activity.findViewById(R.id.imagesgrid))
    }

    @Test
    fun tapOnTheFullScreenPictureBringsTheSameGridBack() {
        val activity = Robolectric.setupActivity(ImagesActivity::class.java)
        openFifth(activity).performClick()
        idle()
        assertNull(activity.findViewById(R.id.fullscreen_iv))
        assertFalse(activity.gridFragment.isDetached)
        // The grid returns as the very same fragment instance, reattached in the placeholder.
        assertSame(activity.gridFragment, activity.supportFragmentManager.findFragmentById(R.id.fragment_placeholder))
        assertEquals(9, grid(activity).adapter.count)
    }

    @Test
    fun installReferrerLogsInstallAppOnlyWithAReferrer() {
        shadowOf(app).grantPermissions(INTERNET, ACCESS_NETWORK_STATE)
        // The FA tag has to be loggable at verbose level for the event lines to be recorded.
        ShadowLog.setLoggable("FA", Log.VERBOSE)
        // This first broadcast has no referrer extra, so it must produce no event.
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER"))
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=ad"))
        val logged = { ShadowLog.getLogsForTag("FA").filter { it.msg.startsWith("Logging event (FE): install_app") } }
        val until = System.currentTimeMillis() + 30_000
        // The event is logged asynchronously, so the loop drains the looper and polls for up to 30
        // seconds.
        while (logged().isEmpty() && System.currentTimeMillis() < until) { idle(); Thread.sleep(100) }
        val events = logged()
        // Exactly one event proves that the broadcast without a referrer logged nothing.
        assertEquals(1, events.size)
        assertTrue(events[0].msg.contains("install_app, Bundle[{referrer=utm_source=ad,"))
    }
}
