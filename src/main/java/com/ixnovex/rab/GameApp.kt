/*
 * Starts the analytics SDKs once per process when the application is created. AppsFlyer starts
 * first with a key from string resources, then Firebase, then AppMetrica with activity
 * auto-tracking.
 */
package com.ixnovex.rab

import android.app.Application
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.firebase.FirebaseApp
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class GameApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // AppsFlyer's init takes a conversion listener; these callbacks receive conversion and
        // attribution results but take no action on them.
        val conversionDataListener = object : AppsFlyerConversionListener{
            override fun onInstallConversionDataLoaded(conversionData: MutableMap<String, String>?) {

            }

            override fun onInstallConversionFailure(errorMessage: String?) {

            }

            override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {

            }

            override fun onAttributionFailure(errorMessage: String?) {

            }

        }
        AppsFlyerLib.getInstance().init(getString(R.string.AF_DEV_KEY),conversionDataListener,getApplicationContext())

        FirebaseApp.initializeApp(this)
        val config = YandexMetricaConfig.newConfigBuilder(getString(R.string.yandex_app_metrica_DEV_KEY)).build()
        YandexMetrica.activate(applicationContext, config)
        // Auto-tracking takes the Application instance so AppMetrica can follow activity lifecycle
        // events across the app.
        YandexMetrica.enableActivityAutoTracking(this)
    }
}
