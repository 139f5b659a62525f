/*
 * Builds the app-wide services once when the process starts: settings storage, a dependency
 * container with the API client and the three stored models that BaseActivity pulls by type, the
 * cart database and analytics. instance points at the running app once onCreate has begun.
 */
package com.fennemex.goooApp.helper

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.room.Room
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import com.fennemex.goooApp.helper.extensions.baseUrl
import com.fennemex.goooApp.localStorage.AppDatabase
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.model.CommonData
import com.fennemex.goooApp.model.OrderData
import com.fennemex.goooApp.ws.WebService
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app: the API client, the stored models, the cart database and analytics, made once at start.
 */
class GoooApplication : Application() {

    var database: AppDatabase? = null
    var firebaseAnalytics: FirebaseAnalytics? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        Kotpref.init(this)
        Kotpref.gson = Gson()
        // startKoin fails if a container is already running, so any earlier one is stopped first.
        stopKoin()
        startKoin {
            androidContext(this@GoooApplication)
            modules(module {
                single {
                    // Replies to enqueued calls are delivered on the main thread, so their
                    // handlers can update views directly.
                    Retrofit.Builder().baseUrl(baseUrl())
                        .callbackExecutor(ContextCompat.getMainExecutor(this@GoooApplication))
                        .addConverterFactory(GsonConverterFactory.create())
                        .build().create(WebService::class.java)
                }
                // Each single is created at its first lookup and is then shared by every screen.
                single { AccountData(this@GoooApplication) }
                single { CommonData(this@GoooApplication) }
                single { OrderData(this@GoooApplication) }
            })
        }
        // Room opens the file named gooo_cart on first use, not here.
        database = Room.databaseBuilder(this, AppDatabase::class.java, "gooo_cart").build()
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    companion object {
        /**
         * Stays null until onCreate runs.
         */
        var instance: GoooApplication? = null
    }
}
