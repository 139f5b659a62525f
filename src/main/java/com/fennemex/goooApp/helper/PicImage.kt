/*
 * Lets an activity get an image from the camera or the gallery and turns each picked image into a
 * small base64 data URI. picImage shows a chooser and starts the matching activity. The host
 * activity must then pass its onActivityResult arguments to picImageResult, which tells the two
 * sources apart by request code; easyImageResult does the same work for a path or URL obtained
 * elsewhere. All three share top-level state: imagePath holds the latest path, imgPathBase64 the
 * latest encoding and imgList every path so far. After encoding, the listener gets both lists and
 * the OrderAllbum list is posted on EventBus.
 */
package com.fennemex.goooApp.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.StrictMode
import android.provider.MediaStore
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.extensions.toSmallBase64Image
import com.fennemex.goooApp.ui.fragment.order.ImageOrderListener
import com.fennemex.goooApp.ws.OrderAllbum

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import org.greenrobot.eventbus.EventBus

/**
 * Set by createImageFile before the camera starts and read back in picImageResult, because the
 * capture result carries no path. picImageResult reads it only once assigned; a new process (one
 * killed while the camera was in front) has lost it, and that capture is dropped.
 */
lateinit var imagePath: String
/**
 * Holds the latest base64 string from any of the result functions and is overwritten on each pick.
 */
var imgPathBase64: String? = null
/**
 * picImage starts its activities with these request codes and picImageResult matches on them, so
 * both sides must keep the same values.
 */
private var PICK_IMAGE_CAMERA = 1
private var PICK_IMAGE_GALLERY = 2
/**
 * Grows with each camera, gallery or easyImageResult pick. Nothing here removes entries, so listeners
 * receive every path added so far.
 */
val imgList = ArrayList<String>()

fun picImage(mActivity: Activity) {
    // The tapped option is found by comparing its label with these same string resources, so the
    // three labels must be distinct.
    val options = arrayOf<CharSequence>(mActivity.getString(R.string.take_photo), mActivity.getString(R.string.choose_from_gallery), mActivity.getString(R.string.cancel))
    var photoFile: File? = null
    val builder = AlertDialog.Builder(mActivity)
    builder.setTitle(mActivity.getString(R.string.select_option))
    builder.setItems(options) { dialog, item ->
        if (options[item] == mActivity.getString(R.string.take_photo)) {
            // Relaxed VM policy so a file:// Uri can be handed to the camera app
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
            val pictureActionIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The camera is started only when some app handles ACTION_IMAGE_CAPTURE; otherwise
            // tapping this option has no further effect.
            if (pictureActionIntent.resolveActivity(mActivity.packageManager) != null) {
                mActivity.runOnUiThread {
                    photoFile = createImageFile()
                    if (photoFile != null) {
                        // EXTRA_OUTPUT makes the camera write the full photo to this file rather
                        // than return it in the result Intent, and picImageResult finds the file
                        // through imagePath.
                        pictureActionIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile))
                        mActivity.startActivityForResult(pictureActionIntent, PICK_IMAGE_CAMERA)
                    }
                }
            }
        } else if (options[item] == mActivity.getString(R.string.choose_from_gallery)) {
            dialog.dismiss()
            mActivity.startActivityForResult(
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                PICK_IMAGE_GALLERY
            )
        } else if (options[item] == mActivity.getString(R.string.cancel)) {
            dialog.dismiss()
        }
    }
    builder.show()
}

fun createImageFile(): File {
    // The name prefix looks like JPEG_yyyyMMdd_HHmmss_. createTempFile adds random digits before
    // .jpg, so two photos taken in the same second still get different names.
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
    val imageName = "JPEG_" + timeStamp + "_"
    val storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
    val image = File.createTempFile(imageName, ".jpg", storageDirectory)
    // picImageResult depends on this assignment, because a camera result carries no path of its
    // own.
    imagePath = image.absolutePath
    return image
}

fun picImageResult(
    mActivity: Activity,
    requestCode: Int,
    resultCode: Int,
    data: Intent?,
    imageView: ImageView?,
    imgListBase64: ArrayList<OrderAllbum>?,
    imageOrderListener: ImageOrderListener?
): String  {

    if (requestCode == PICK_IMAGE_GALLERY && resultCode == Activity.RESULT_OK && data != null) {
        // A successful gallery result without a Uri returns "" and leaves all shared state
        // untouched.
        if (data.data == null) return ""
        else {
            val selectedImage = data.data
            // getRealPath returns "" when the MediaStore query finds no DATA value or throws, so
            // imagePath can become empty here.
            imagePath = selectedImage!!.getRealPath(mActivity)
            // A preview is loaded only when no listener is given; when a listener is present,
            // nothing is drawn here.
            if (imageOrderListener == null && imageView != null) Glide.with(imageView.context).load(imagePath)
                .into(imageView)

            imagePath?.let {
                // The lists and notifications are updated only inside this callback, so whether
                // they change before this function returns depends on toSmallBase64Image.
                it.toSmallBase64Image(640,480) { _, base64 ->
                 imgPathBase64 = base64
                    // Every entry is labelled as a PNG data URI, whatever the type of the source
                    // file.
                    imgListBase64?.add(OrderAllbum(null, null, null, "data:image/png;base64,$base64"))
                    imgList.add(it)
                    // The listener and EventBus are notified only when the caller passed a base64
                    // list.
                    imgListBase64?.let { img ->
                        imageOrderListener?.getImageOrderBase64(img)
                        imageOrderListener?.getImageOrder(imgList)
                        EventBus.getDefault().post(img)
                    }
                }
            }

        }



    } else if (requestCode == PICK_IMAGE_CAMERA && resultCode == Activity.RESULT_OK && ::imagePath.isInitialized) {
       try {
           // The camera app has already written to imagePath via EXTRA_OUTPUT. Once its base64 is
           // ready, the photo joins the lists and reaches the listener as a gallery pick does.
           if (imageOrderListener == null && imageView != null) Glide.with(imageView.context).load(imagePath)
               .into(imageView)
           // Copying the path to a local means the callback records this capture's path even if
           // imagePath is reassigned before the callback runs.
           val path = imagePath
           path.toSmallBase64Image(640,480) { _, base64 ->
               imgPathBase64 = base64
               imgListBase64?.add(OrderAllbum(null, null, null, "data:image/png;base64,$base64"))
               imgList.add(path)
               imgListBase64?.let { img ->
                   imageOrderListener?.getImageOrderBase64(img)
                   imageOrderListener?.getImageOrder(imgList)
                   EventBus.getDefault().post(img)
               }
           }
       } catch (e: IOException) {
           e.printStackTrace()
       }
    }
    // For other request codes or a cancelled result, this returns the previous imagePath
    // unchanged, or "" when none was ever set.
    return if (::imagePath.isInitialized) imagePath else ""
}

/**
 * Records an image path or URL supplied by the caller, in the same way as the other result
 * functions. Unlike picImageResult, it loads a preview even when a listener is present, and it
 * sets imagePath only inside the encode callback. It returns url.toString(), which is the text
 * "null" when url is null.
 */
fun easyImageResult(
    mActivity: Activity,
    url: String?,
    imageView: ImageView?,
    imgListBase64: ArrayList<OrderAllbum>?,
    imageOrderListener: ImageOrderListener?
): String  {

    if(imageView != null) {
        imageView?.let {
            it.context?.let { context ->
                Glide.with(context)
                    .load(url)
                    .into(it)
            }
        }
    }

    url?.let {

        it.toSmallBase64Image(640,480) { _, base64 ->
            imgPathBase64 = base64
            imgListBase64?.add(OrderAllbum(null, null, null, "data:image/png;base64,$base64"))
            imagePath = url.toString()
            imgList.add(it)
            imgListBase64?.let { img ->
                imageOrderListener?.getImageOrderBase64(img)
                imageOrderListener?.getImageOrder(imgList)
                EventBus.getDefault().post(img)
            }
        }
    }

    return url.toString()
}



/**
 * Resolves a content Uri to a file path by reading its MediaStore DATA column. It returns "" when
 * the cursor is null or empty, or when the query throws, and the finally block closes the cursor
 * on every path.
 */
private fun Uri.getRealPath(context: Context): String {
    var path = ""
    var cursor: Cursor? = null

    try {
        val column = MediaStore.Images.Media.DATA
        val projection = arrayOf(column)
        cursor = context.contentResolver.query(this, projection, null, null, null)

        if (cursor != null && cursor.moveToFirst()) {
            val columnIndex: Int = cursor.getColumnIndexOrThrow(column)
            path = cursor.getString(columnIndex)
        }

    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        cursor?.close()
    }
    return path
}
