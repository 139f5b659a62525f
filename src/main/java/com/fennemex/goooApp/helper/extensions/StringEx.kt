/*
 * Extensions that treat a string as a phone number, file path or URL. The image helpers decode in
 * GlobalScope off the main thread and hand results back on Dispatchers.Main. compressedBase64
 * builds on resizeBitmap, so its encoding runs after the resize finishes. A file that fails to
 * decode never reaches the callback.
 */
package com.fennemex.goooApp.helper.extensions

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keeps only digits and prefixes "+", so "(555) 12-34" gives "+5551234"; a string with no digits
 * yields just "+".
 */
fun String.sanitizePhone() = with(StringBuilder("+")) {
    this@sanitizePhone.filter { it.isDigit() }.forEach {
        append(it)
    }
    toString()
}

val String.base64: String
    get() {
        // Reads the whole file into memory synchronously, on whichever thread calls the getter.
        val imageAsBytes = File(this).readBytes()
        return Base64.encodeToString(imageAsBytes, Base64.DEFAULT)
    }

fun String.compressedBase64(onReady: (String) -> Unit) {
    // The resize callback already runs on the main thread, so the JPEG compression at quality 65
    // and the Base64 encoding also happen there.
    resizeBitmap(640, 480) { bitmap ->
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 65, byteArrayOutputStream);
        val byteArray = byteArrayOutputStream.toByteArray()
        onReady(Base64.encodeToString(byteArray, Base64.DEFAULT))
    }
}

fun String.openUrl(context: Context) {
    val intent = Intent()
    intent.action = Intent.ACTION_VIEW
    // The string is parsed as a URI for an implicit view intent; startActivity throws
    // ActivityNotFoundException if no app can handle it.
    intent.data = Uri.parse(this)
    context.startActivity(intent)
}

fun String.resizeBitmap(targetW: Int, targetH: Int, onFinish: (Bitmap) -> Unit) {
    GlobalScope.launch {
        val bmOptions = BitmapFactory.Options()

        // This first pass only fills outWidth and outHeight without allocating pixels, so the real
        // decode can be sampled down.
        bmOptions.inJustDecodeBounds = true

        BitmapFactory.decodeFile(this@resizeBitmap, bmOptions)
        val photoW = bmOptions.outWidth
        val photoH = bmOptions.outHeight

        // For a 4000x3000 photo and a 640x480 target, 4000/640 = 6 and 3000/480 = 6, so the
        // minimum, 6, becomes inSampleSize; non-positive values for both targets keep full size.
        val scaleFactor = if (targetW <= 0 && targetH <= 0) 1 else Math.min(photoW / targetW, photoH / targetH)

        bmOptions.inJustDecodeBounds = false
        bmOptions.inSampleSize = scaleFactor

        val filePath = this@resizeBitmap

        // A file that does not decode as an image gets no onFinish.
        val bitmap = BitmapFactory.decodeFile(filePath, bmOptions) ?: return@launch
        // Switching to the main thread lets callers touch views from onFinish.
        withContext(Dispatchers.Main) {
            onFinish(bitmap)
        }
    }
}

fun String.toSmallBase64Image(targetW: Int, targetH: Int, onFinish: (Bitmap,String) -> Unit) {
    GlobalScope.launch {
        val bmOptions = BitmapFactory.Options()
        BitmapFactory.decodeFile(this@toSmallBase64Image, bmOptions)
        val photoW = bmOptions.outWidth
        val photoH = bmOptions.outHeight

        val scaleFactor = if (targetW <= 0 && targetH <= 0) 1 else Math.min(photoW / targetW, photoH / targetH)

        bmOptions.inJustDecodeBounds = false
        bmOptions.inSampleSize = scaleFactor

        val filePath = this@toSmallBase64Image

        val bitmap = BitmapFactory.decodeFile(filePath, bmOptions) ?: return@launch

        // Rotate according to the EXIF orientation
        val ei = ExifInterface(filePath)
        // A missing orientation tag counts as normal.
        val orientation = ei.getAttribute(ExifInterface.TAG_ORIENTATION)?.toInt() ?: ExifInterface.ORIENTATION_NORMAL

        var angle = 0

        // Only the three rotation values set an angle; any other orientation leaves 0.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> angle = 90
            ExifInterface.ORIENTATION_ROTATE_180 -> angle = 180
            ExifInterface.ORIENTATION_ROTATE_270 -> angle = 270
        }

        val mat = Matrix()
        // The rotation pivots on the bitmap's centre before createBitmap applies the matrix with
        // filtering.
        mat.setRotate(angle.toFloat(), (bitmap.width / 2).toFloat(), (bitmap.height / 2).toFloat())
        val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmOptions.outWidth, bmOptions.outHeight, mat, true)

        val byteArrayOutputStream = ByteArrayOutputStream()
        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        val byteArray = byteArrayOutputStream.toByteArray()

        val base64 = Base64.encodeToString(byteArray, Base64.DEFAULT)

        // Return
        withContext(Dispatchers.Main) {
            // onFinish receives the decoded bitmap, while the Base64 string holds the rotated JPEG
            // at quality 80.
            onFinish(bitmap, base64)
        }
    }
}
