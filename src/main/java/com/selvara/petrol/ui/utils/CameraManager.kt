/*
 * Takes a full-size photo with the system camera app and hands it back as a Bitmap. The host is an
 * activity or a fragment, and both are held weakly. `takePicture` checks the camera permission and
 * creates a temporary JPEG under the app's external pictures directory. It shares that file
 * through a FileProvider and starts the camera for a result. The host must pass its activity
 * result to `handleActivityResult`, which decodes the file and then deletes it. `currentPhotoPath`
 * is the state shared across these steps, and the host saves and restores it with its own state so
 * it survives recreation.
 */
package com.selvara.petrol.ui.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import org.slf4j.LoggerFactory
import pl.tajchert.nammu.Nammu
import pl.tajchert.nammu.PermissionCallback
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CameraManager {
    companion object{
        /**
         * `handleActivityResult` matches on this code, so the host must forward its request code
         * unchanged.
         */
        private const val IMAGE_CAPTURE_REQUEST_CODE = 1111
        private val logger = LoggerFactory.getLogger(CameraManager::class.java)!!
    }

    /**
     * Only one of the two references is set, depending on the constructor used. Weak references do
     * not stop the host from being garbage-collected.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var fragmentRef: WeakReference<Fragment>? = null
    /**
     * The absolute path of the file the camera writes into. `createImageFile` sets it, and it is
     * cleared only after a successful result.
     */
    private var currentPhotoPath: String? = null

    /**
     * The fragment's activity is used first. This throws if the host has been collected, or if
     * only a fragment is held and it is detached.
     */
    private val activity: Activity
        get() = fragmentRef?.get()?.activity ?: activityRef?.get() ?: throw RuntimeException("Should have an activity at this point")

    constructor(activity: Activity){
        activityRef = WeakReference(activity)
    }

    constructor(fragment: Fragment){
        fragmentRef = WeakReference(fragment)
    }

    /**
     * Without the CAMERA permission, the camera is launched only once Nammu reports that the user
     * granted it.
     */
    fun takePicture(){
        val context = activity
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            Nammu.askForPermission(context,Manifest.permission.CAMERA,object : PermissionCallback{
                override fun permissionGranted() {
                    launchCameraActivity()
                }

                override fun permissionRefused() {

                }

            })
        else
            launchCameraActivity()
    }

    /** The photo being taken is kept in the host's state: the host may be recreated while the camera app is open. */
    fun saveInstanceState(outState: Bundle){
        outState.putString("cameraPhotoPath", currentPhotoPath)
    }

    fun restoreInstanceState(savedInstanceState: Bundle){
        currentPhotoPath = savedInstanceState.getString("cameraPhotoPath")
    }

    /**
     * Returns a bitmap only for this request code with RESULT_OK, and null otherwise. On a
     * cancelled result the temporary file and its path are kept.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Bitmap?{
        return if(requestCode == IMAGE_CAPTURE_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            // The camera wrote the photo to the file passed as EXTRA_OUTPUT. decodeFile returns
            // null if that file cannot be decoded.
            val bitmap = BitmapFactory.decodeFile(currentPhotoPath)
            currentPhotoPath?.let {path->
                val file = File(path)
                // The decoded bitmap is already in memory, so the temporary file can be deleted.
                file.delete()
                currentPhotoPath = null
            }
            bitmap
        }
        else{
            null
        }
    }

    /**
     * Starts the camera only if some app handles ACTION_IMAGE_CAPTURE and the file was created. If
     * file creation fails, the error is only logged.
     */
    private fun launchCameraActivity(){
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            takePictureIntent.resolveActivity(activity.packageManager)?.also {
                // Create the File where the photo should go
                val photoFile: File? = try {
                    createImageFile()
                } catch (ex: IOException) {
                    logger.error("An error occurred while creating file for photo")
                    null
                }
                // Continue only if the File was successfully created
                photoFile?.also {
                    // The authority must equal the one the FileProvider is registered under, which
                    // here is the application package name plus ".fileprovider".
                    val photoURI: Uri = FileProvider.getUriForFile(
                            activity,
                            "${activity.application.packageName}.fileprovider",
                            it
                    )
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    // When a fragment is held, it starts the camera so that the result is
                    // delivered to that fragment rather than to its activity.
                    fragmentRef?.get()?.startActivityForResult(takePictureIntent,IMAGE_CAPTURE_REQUEST_CODE) ?: activityRef?.get()?.startActivityForResult(takePictureIntent,IMAGE_CAPTURE_REQUEST_CODE)
                }
            }
        }
    }

    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        // This can be null when external storage is unavailable. createTempFile then falls back to
        // the default temporary directory.
        val storageDir: File? = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
                "JPEG_${timeStamp}_", /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        ).apply {
            // Remember the path so the photo can be read back and deleted later
            currentPhotoPath = absolutePath
        }
    }
}
