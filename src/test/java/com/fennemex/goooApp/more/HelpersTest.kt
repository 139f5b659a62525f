package com.fennemex.goooApp.more

import android.app.Activity
import android.app.DatePickerDialog
import android.content.*
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.fennemex.goooApp.helper.*
import com.fennemex.goooApp.idleUntil
import com.fennemex.goooApp.ui.fragment.order.ImageOrderListener
import com.fennemex.goooApp.ws.OrderAllbum
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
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

/** The helpers in helper/ that the order screens call: the date picker and the photo picker. */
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
