package com.fennemex.goooApp

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.location.LocationManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import androidx.appcompat.app.AlertDialog
import com.fennemex.goooApp.helper.imgPathBase64
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Starts the API stand-in once, points the app at it, and brings it back to its seeded state. */
fun useBackend() {
    if (System.getProperty("api.baseUrl") == null) {
        System.setProperty("api.baseUrl", "http://127.0.0.1:${BackendServer.start()}/")
    }
    BackendServer.reset()
}

/** Runs the main looper until cond holds, letting the stand-in's answers arrive meanwhile. */
fun idleUntil(timeoutMs: Long = 20000, cond: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return true
        Thread.sleep(10)
    }
    return cond()
}

/** Location services on, permissions granted, and the device at the given place. */
fun deviceAt(lat: Double = 30.0444, lng: Double = 31.2357) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(
        android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
        android.Manifest.permission.READ_PHONE_STATE
    )
    val lm = app.getSystemService(LocationManager::class.java)
    shadowOf(lm).setLocationEnabled(true)
    shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    val location = android.location.Location(LocationManager.GPS_PROVIDER)
    location.latitude = lat
    location.longitude = lng
    location.time = System.currentTimeMillis()
    shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
    android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
}

/** Starts the screen an activity asked for, as Android would. */
fun <T : Activity> follow(from: Activity, cls: Class<T>): ActivityController<T> {
    val next: Intent = shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} started nothing")
    check(next.component?.className == cls.name) { "started ${next.component?.className}, not ${cls.name}" }
    return Robolectric.buildActivity(cls, next).setup()
}

/** The texts a person sees on the screen. */
fun visibleTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
    else -> emptyList()
}

/** Signs the seeded customer in at the stand-in and keeps the token as a remembered user would. */
fun signIn(mobile: String = "01012345678", password: String = "123456") {
    val accountData = org.koin.java.KoinJavaComponent.get<com.fennemex.goooApp.model.AccountData>(com.fennemex.goooApp.model.AccountData::class.java)
    val api = org.koin.java.KoinJavaComponent.get<com.fennemex.goooApp.ws.WebService>(com.fennemex.goooApp.ws.WebService::class.java)
    val data = api.login(accountData.lang, com.fennemex.goooApp.ws.LoginRequest(mobile, null, "password", password, null, 2, null, null, null))
        .execute().body()!!.data
    accountData.apiToken = data.token
    accountData.userId = data.user_id
    accountData.mobile = data.mobile
    accountData.isRemember = true
    accountData.isFirstTime = true
}

/** A throwaway server that answers every call with the given HTTP code (and JSON body); returns its base URL. */
fun answering(code: Int, body: String? = null): String = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
    createContext("/") {
        if (body == null) it.sendResponseHeaders(code, -1)
        else body.toByteArray().let { bytes -> it.sendResponseHeaders(code, bytes.size.toLong()); it.responseBody.write(bytes) }
        it.close()
    }
    start()
}.let { "http://127.0.0.1:${it.address.port}/" }

/**
 * Chooses the camera or the gallery on PicImage's open picker and hands a photo back, as that app would;
 * with newProcess, to a process that has kept no path from PicImage (one killed meanwhile, or that picked none).
 */
fun pickPhoto(activity: Activity, camera: Boolean, result: Int = Activity.RESULT_OK, newProcess: Boolean = false) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs()
    (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, if (camera) 0 else 1, 0)
    val request = shadowOf(activity).nextStartedActivityForResult
    shadowOf(activity).nextStartedActivity // the picker, so the screen's next start is the one that follows
    val uri = if (camera) request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!! else app.contentResolver.insert(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply { put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png") })!!
    val file = File(uri.path.takeIf { camera } ?: app.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)!!
        .use { it.moveToFirst(); it.getString(0) })
    file.parentFile!!.mkdirs()
    ImageIO.write(BufferedImage(if (camera) 64 else 48, 48, BufferedImage.TYPE_INT_RGB), "png", file)
    imgPathBase64 = null
    if (newProcess) Class.forName("com.fennemex.goooApp.helper.PicImageKt").getDeclaredField("imagePath").apply { isAccessible = true }.set(null, null)
    shadowOf(activity).receiveResult(request.intent, result, if (camera) null else Intent().setData(uri))
    if (result == Activity.RESULT_OK && !newProcess) check(idleUntil { imgPathBase64 != null })
}
