/*
 * Carries a request code, a result code and a nullable Intent together as one value.
 */
package com.fennemex.goooApp.model

import android.content.Intent

data class DocumentImage(
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?
)
