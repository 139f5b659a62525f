package com.fennemex.goooApp.more

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.*
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.os.Vibrator
import android.provider.MediaStore
import android.text.method.LinkMovementMethod
import android.util.Base64
import android.view.*
import android.webkit.WebView
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.*
import com.fennemex.goooApp.helper.extensions.*
import com.fennemex.goooApp.helper.libraries.glide.*
import com.fennemex.goooApp.helper.libraries.spinnerAdapterString
import com.fennemex.goooApp.idleUntil
import com.fennemex.goooApp.ui.fragment.order.ImageOrderListener
import com.fennemex.goooApp.useBackend
import com.fennemex.goooApp.ws.OrderAllbum
import com.google.android.gms.maps.model.LatLng
import com.makeramen.roundedimageview.RoundedImageView
import com.weiwangcn.betterspinner.library.BetterSpinner
import de.hdodenhof.circleimageview.CircleImageView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import javax.imageio.ImageIO

/** The gallery as MediaStore answers it: each content Uri of this authority names a file by its DATA column. */
class Photos : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
        MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(uri.getQueryParameter("path"))) }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}

/** The helpers in helper/ that the screens may call: each does its job when called. */
@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private val activity: Activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    private fun jpeg(): String = File.createTempFile("photo", ".jpg")
        .also { ImageIO.write(BufferedImage(1280, 960, BufferedImage.TYPE_INT_RGB), "jpg", it) }.path

    private fun galleryUri(path: String): Uri {
        Robolectric.setupContentProvider(Photos::class.java, "photos.test")
        return Uri.parse("content://photos.test/1?path=$path")
    }

    @Test
    fun arabicDigitsCountAsNumbers() {
        assertEquals("2024", arabicToDecimal("٢٠٢٤"))
        assertTrue(isNumeric("۱۲.5"))
        assertFalse(isNumeric("12a"))
    }

    @Test
    fun datesAreWrittenOut() {
        assertTrue(getDate().matches(Regex("""\d{4}/\d{2}/\d{2} \d{1,2}:\d{1,2}(AM|PM)""")))
        val inAnHour = SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH).parse(getTimeAndDate(3_600_000))!!.time
        assertEquals(System.currentTimeMillis() + 3_600_000.0, inAnHour.toDouble(), 61_000.0)
    }

    @Test
    fun aPickedDateFillsTheField() {
        val field = TextView(activity)
        datePicker(field, activity)
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(2024, 0, 15)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { field.text.isNotEmpty() })
        assertEquals("2024-01-15", field.text.toString())
        assertEquals(myCalendar.timeInMillis / 1000, datePicker)
    }

    @Test
    fun anAddressIsFoundOnTheMap() {
        useBackend()
        System.setProperty("maps.baseUrl", System.getProperty("api.baseUrl"))
        assertEquals(LatLng(30.0561, 31.3301), getLatLng("Nasr City"))
        assertEquals(LatLng(0.0, 0.0), getLatLng("Nowhere"))
    }

    @Test
    fun aTextBecomesATappableLink() {
        val text = TextView(activity)
        makeTextUrl("https://gooo.example/offer", text, activity, 1)
        assertEquals("https://gooo.example/offer", text.text.toString())
        assertTrue(text.movementMethod is LinkMovementMethod)
        assertEquals(activity.getColor(R.color.material_blue_900), text.linkTextColors.defaultColor)
        makeTextUrl("https://gooo.example", text, activity, 2)
        assertEquals(activity.getColor(R.color.material_light_green_A400), text.linkTextColors.defaultColor)
    }

    @Test
    fun phoneMailAndLinksOpenTheirApps() {
        fun next() = shadowOf(activity).nextStartedActivity.let { it.action + " " + it.dataString }
        callFun(activity, "2012345")
        assertEquals("${Intent.ACTION_DIAL} tel:012345", next())
        openGmail(activity, "help@gooo.example")
        assertEquals("${Intent.ACTION_VIEW} mailto:help@gooo.example", next())
        openUrl(activity, "https://gooo.example")
        assertEquals("${Intent.ACTION_VIEW} https://gooo.example", next())
        "https://gooo.example/a".openUrl(activity)
        assertEquals("${Intent.ACTION_VIEW} https://gooo.example/a", next())
    }

    @Test
    fun windowHelpersAndTheGalleryPath() {
        activity.setStatusBarTextColor(true)
        assertNotEquals(0, activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        activity.setStatusBarTextColor(false)
        assertEquals(0, activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        activity.hideKeyboard()
        activity.resetTitle()
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN, activity.window.attributes.softInputMode)
        assertEquals("/sdcard/a.jpg", galleryUri("/sdcard/a.jpg").getRealPath(activity))
    }

    @Test
    fun distancesAreInMetres() {
        assertEquals(1109f, (30.0 to 31.0) distanceTo (30.01 to 31.0), 10f)
    }

    @Test
    fun theConnectionIsChecked() {
        assertTrue(getMacAddress().matches(Regex("([0-9A-F]{2}:){5}[0-9A-F]{2}")))
        assertTrue(checkInterNet(activity))
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        assertFalse(checkInterNet(activity))
    }

    @Test
    fun missingPermissionsAreAskedTogether() {
        requestPermission(activity)
        assertEquals(
            listOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList()
        )
    }

    @Test
    fun stringsAndFilesAreEncoded() {
        assertEquals("+201012345678", "+20 101-234-5678".sanitizePhone())
        val file = File.createTempFile("note", ".txt").apply { writeText("gooo") }
        assertEquals("gooo", String(Base64.decode(file.path.base64, Base64.DEFAULT)))
        val photo = jpeg()
        var size: Pair<Int, Int>? = null
        var small: String? = null
        photo.resizeBitmap(640, 480) { size = it.width to it.height }
        photo.compressedBase64 { small = it }
        assertTrue(idleUntil { size != null && small != null })
        assertEquals(640 to 480, size)
    }

    @Test
    fun emailsAreValidated() {
        assertTrue(isValidEmail("help@gooo.example"))
        assertFalse(isValidEmail("help@"))
        assertFalse(isValidEmail(""))
    }

    @Test
    fun viewHelpersHideTheKeyboardAndShareAClick() {
        val root = LinearLayout(activity)
        val text = TextView(activity).also { root.addView(it) }
        val edit = EditText(activity).also { root.addView(it) }
        root.willHideKeyboard(activity)
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN, activity.window.attributes.softInputMode)
        var clicked: View? = null
        listOf(text, edit).onClick { clicked = it }
        edit.performClick()
        assertSame(edit, clicked)
        SwipeRefreshLayout(activity).colorize()
    }

    @Test
    fun aWebViewOpensTheLink() {
        val web = WebView(activity)
        var opened = false
        openWebView("https://gooo.example/terms", web) { opened = true }
        assertEquals("https://gooo.example/terms", shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled && opened)
    }

    @Test
    fun vibrationLastsASecond() {
        makeVibration(activity)
        assertEquals(1000L, shadowOf(activity.getSystemService(Vibrator::class.java)).milliseconds)
    }

    @Test
    fun aSpinnerListsTheStrings() {
        val spinner = BetterSpinner(activity)
        spinnerAdapterString(arrayListOf("Question"), spinner, activity)
        assertEquals("Question", spinner.adapter.getItem(0))
    }

    @Test
    fun imagesLoadIntoTheirViews() {
        val image = ImageView(activity).apply { loadImage(R.drawable.avatar) }
        val round = RoundedImageView(activity).apply { loadRoundImageRES(R.drawable.avatar) }
        assertTrue(image.drawable != null && round.drawable != null)
        // Glide loads once a view's size is known.
        val circle = CircleImageView(activity).apply { layoutParams = ViewGroup.LayoutParams(48, 48); loadcircleImage(null) }
        var ready = false
        Glide.with(activity).load(R.drawable.avatar).onResourceReady { ready = true }.into(ImageView(activity).apply { layoutParams = ViewGroup.LayoutParams(48, 48) })
        assertTrue(idleUntil { circle.drawable != null && ready })
    }

    @Test
    fun aPhotoPickedFromTheGalleryIsHandedOn() {
        picImage(activity)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1L)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK to 2, pick.intent.action to pick.requestCode)
        val photo = jpeg()
        val album = ArrayList<OrderAllbum>()
        var paths: List<String>? = null
        val listener = object : ImageOrderListener {
            override fun getImageOrderBase64(img: ArrayList<OrderAllbum>) {}
            override fun getImageOrder(imgList: ArrayList<String>) { paths = imgList.toList() }
        }
        picImageResult(activity, 2, Activity.RESULT_OK, Intent().setData(galleryUri(photo)), null, album, listener)
        assertTrue(idleUntil { paths != null })
        assertEquals(listOf(photo), paths)
        assertTrue(album[0].Image!!.startsWith("data:image/png;base64,") && imgPathBase64 != null)
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs()
        assertTrue(File(createImageFile().path).exists() && imagePath.endsWith(".jpg"))
    }
}
