@file:JvmName("CameraPreviewActivityKt")

package com.sangcomz.fishbun.ui.camera

import android.Manifest

/**
 * hasPermissions checks this list and it is passed to requestPermissions; the only entry is the
 * camera.
 */
internal val PERMISSIONS_REQUIRED = arrayOf<String>(Manifest.permission.CAMERA)
internal const val PERMISSIONS_REQUEST_CODE = 10
