/*
 * Logs an install_app event to Firebase Analytics when a broadcast arrives. The event carries the
 * intent's referrer extra, and is sent only if a context is given and the referrer is non-empty.
 */
package com.ixnovex.rab

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

const val APP_ONINSTALL_EVENT_ANALYTIC_KEY = "install_app"
const val REFERRER_ANALYTIC_KEY = "referrer"

class AppInstallReceiver : BroadcastReceiver() {

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var analyticsBundle: Bundle
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent !== null) {
            // A missing extra makes the !! throw; the catch turns that into an empty string, so no
            // event is logged.
            val referrer = try {
                intent.getStringExtra("referrer")!!
            } catch (e: Throwable) {
                println(e)
                ""
            }
            // Firebase and the bundle are created per broadcast, only once there is something to
            // log.
            if (referrer.length > 0 && context !== null) {
                firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                analyticsBundle = Bundle()
                analyticsBundle.putString(REFERRER_ANALYTIC_KEY, referrer)
                firebaseAnalytics.logEvent(APP_ONINSTALL_EVENT_ANALYTIC_KEY, analyticsBundle)
            }
        }

    }
}
