/*
 * Handles an image chosen by the user: it accepts the image only if both sides are at most 2000px
 * and publishes the bitmap with its Uri through LiveData. Upscaling copies the image's bytes to a
 * temp file, posts them with the size factor and fixed style and noise values, and decodes the
 * reply into a Bitmap.
 */
package com.example.gcamatorv5.viewmodels

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.gcamatorv5.AiUpscalerApi
import com.qualetec.gcamatorv5.helper.Constants
import java.io.File
import java.io.FileOutputStream
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.koin.java.KoinJavaComponent

class AiImageUpscaleViewModel : ViewModel() {

    /**
     * Resolved lazily by Koin on first use, so a binding for AiUpscalerApi must exist by then.
     */
    private val upscalerApi: AiUpscalerApi by KoinJavaComponent.inject(AiUpscalerApi::class.java)
    private val chosenImage = MutableLiveData<Pair<Bitmap, Uri>>()

    private var imageUri: Uri? = null
    /**
     * This is the same mutable object, so code holding it can also write to it.
     */
    val chosenImageLiveData = chosenImage

    //upscaling is allowed only if the result stays within 4000px on both sides
    fun isImageUpscalingValid(bitmap: Bitmap?, upscaleFactor: Int): Boolean {
        // A null bitmap counts as valid. For example, 1500x1000 at factor 2 gives 3000x2000, which
        // is accepted, while factor 3 gives a height of 4500 and is rejected.
        return if (bitmap == null) {
            true
        } else {
            (bitmap.height * upscaleFactor <= 4000) && (bitmap.width * upscaleFactor <= 4000)
        }
    }

    fun getBitmapFromUri(contentResolver: ContentResolver, uri: Uri): Boolean {
        val sourceBitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
        // When the image is too large, the previous choice and imageUri stay unchanged. A 2000px
        // side at factor 2 exactly reaches the 4000 limit.
        return if ((sourceBitmap.height <= 2000) && (sourceBitmap.width <= 2000)) {
            chosenImage.value = Pair(sourceBitmap, uri)
            imageUri = uri
            true
        } else {
            false
        }
    }

    suspend fun upscale(
        selectedImage: Pair<Bitmap, Uri>,
        contentResolver: ContentResolver,
        context: Context,
        sizeFactor: Int
    ): Bitmap? {
        // copy the picked image into a temp file so it can be sent as a multipart part
        val inputStream = contentResolver.openInputStream(selectedImage.second)
        val tempFile = File.createTempFile("temp_", "tempfile", context.externalCacheDir)
        val outputStream = FileOutputStream(tempFile)
        var read = 0
        val bytes = ByteArray(4096)
        // `read` holds the byte count from the last call, so only that many bytes are written; -1
        // marks the end of the stream.
        while ((inputStream!!.read(bytes).also { read = it }) != -1) {
            outputStream.write(bytes, 0, read)
        }
        outputStream.close()
        inputStream.close()
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), tempFile)
        val imagePart = MultipartBody.Part.createFormData(Constants.UPSCALER_IMAGE_FORM_DATA_NAME, tempFile.name, requestFile)
        // The factor is sent as a decimal string; noise cancellation and style always use these
        // fixed values.
        val sizeFactorRequestBody = RequestBody.create(MediaType.parse("text/plain"), sizeFactor.toString())
        val noiseCancellationRequestBody = RequestBody.create(MediaType.parse("text/plain"), "0")
        val imageStyleRequestBody = RequestBody.create(MediaType.parse("text/plain"), "default")
        // Any exception yields null. The finally block runs on both paths, so the temp file is
        // deleted before that return.
        val response: ResponseBody = try {
            upscalerApi.upscale(Constants.UPSCALER_AUTH_KEY, imagePart, sizeFactorRequestBody, imageStyleRequestBody, noiseCancellationRequestBody)
        } catch (e: Exception) {
            return null
        } finally {
            // Sent or not, the copy is no longer needed
            tempFile.delete()
        }
        val image = response.bytes()
        // decodeByteArray returns null for undecodable bytes, so null can mean either a failed
        // request or an unreadable reply.
        return BitmapFactory.decodeByteArray(image, 0, image.size)
    }
}
