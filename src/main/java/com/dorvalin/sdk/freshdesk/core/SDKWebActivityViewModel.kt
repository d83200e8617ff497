/*
 * Holds state for the SDK web activity. The bridge's widget:closed event becomes a true value in
 * widgetClosed. Once a caller sets imageFile, the ViewModel rewrites that image upright from its
 * EXIF orientation and publishes the file's Uri. The bridge subscription is kept in disposables
 * and released in onCleared.
 */
package com.dorvalin.sdk.freshdesk.core

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvalin.sdk.freshdesk.ui.COMPRESS_QUALITY
import com.dorvalin.sdk.freshdesk.ui.ROTATION_180
import com.dorvalin.sdk.freshdesk.ui.ROTATION_270
import com.dorvalin.sdk.freshdesk.ui.ROTATION_90
import com.dorvalin.sdk.freshdesk.utils.CompositeDisposable
import com.dorvalin.sdk.freshdesk.utils.rotateBitmap
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SDKWebActivityViewModel @Inject constructor(
    widgetToNativeBridge: WidgetToNativeBridge
) : ViewModel() {

    val disposables = CompositeDisposable()
    /**
     * Written only here and exposed read-only through imageUriLiveData.
     */
    private val imageUriEvents = MutableLiveData<Uri>()
    val imageUriLiveData: LiveData<Uri> = imageUriEvents
    /**
     * This is read when the coroutine starts, not when correctImageOrientationAndNotify is called.
     */
    var imageFile: File? = null

    val widgetClosed = MutableLiveData<Boolean>()

    init {
        // postValue accepts calls from any thread, so the handler works whichever thread the
        // bridge uses.
        disposables.addDisposable(
            widgetToNativeBridge.on("widget:closed") { _, _ ->
                widgetClosed.postValue(true)
            }
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing ends the widget:closed subscription, so the bridge stops posting into this
        // ViewModel.
        disposables.dispose()
    }

    fun correctImageOrientationAndNotify() {
        viewModelScope.launch(Dispatchers.IO) {
            // If imageFile is null, nothing is decoded and no Uri is posted.
            val file = imageFile ?: return@launch
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            val exif = ExifInterface(file.absolutePath)

            // A missing tag reads as ORIENTATION_NORMAL. For example, ORIENTATION_ROTATE_90 uses
            // ROTATION_90, while NORMAL or any flip keeps the decoded bitmap, which is still
            // re-encoded below.
            val correctedBitmap = when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(bitmap, ROTATION_90)
                ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(bitmap, ROTATION_180)
                ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(bitmap, ROTATION_270)
                else -> bitmap
            }

            // The original file is overwritten in place as a JPEG. Bitmap.compress writes no EXIF
            // data, so the rotation is not applied a second time.
            FileOutputStream(file).use { out ->
                correctedBitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, out)
            }

            // The Uri is posted from the IO thread and reaches observers on the main thread.
            imageUriEvents.postValue(Uri.fromFile(file))
        }
    }
}
