package it.jalvatia.android.data.local

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.jalvatia.android.utils.ImageStoreHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Retrieves the file path of an image associated with a shopping list item from the local storage.
 * The path is resolved on the IO dispatcher and the result is delivered on the main thread.
 *
 * @param itemId the id of the shopping list item
 * @param pathProvider block that resolves the path of the image associated with the item
 * @param onSuccess the callback that will be called with the path of the image associated with the item
 * @param onFailure the callback that will be called with the error if the path could not be resolved
 */
suspend fun getShoppingListItemImagePathStringFromLocalStorage(
    itemId: Long,
    pathProvider: () -> String = { ImageStoreHelper.getImagePathString("memo_images", itemId.toString()) },
    onSuccess: (String) -> Unit,
    onFailure: (Throwable) -> Unit = {},
) {
    // Failures become a Result here instead of being thrown out of this suspend function.
    val path = withContext(Dispatchers.IO) {
        runCatching { pathProvider() }
    }

    // Callbacks always run on the main thread, after this function has already returned, whatever
    // dispatcher the caller uses.
    Handler(Looper.getMainLooper()).post {
        deliverResult(path, onSuccess, onFailure)
    }
}

/**
 * Saves an image into the local storage, with the file name equal to the itemId parameter.
 *
 * @param itemId the id of the shopping list item
 * @param saveImage block to save the image
 */
fun Bitmap.saveImageInLocalStorage(
    itemId: Long,
    saveImage: (Bitmap) -> Unit = { image -> ImageStoreHelper.saveImage("memo_images", itemId.toString(), image) }
): Completable {
    // The save runs on the IO scheduler and completion is observed on the main thread.
    return Completable.create { emitter -> runSaveAndComplete(saveImage, this, emitter) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * Saves an image into the local storage, with the file name equal to the itemId parameter.
 *
 * @param itemId the id of the shopping list item
 * @param saveImage block to save the image
 * @return the outcome of the save operation
 */
fun Bitmap.saveImageInLocalStorageCoroutines(
    itemId: Long,
    saveImage: (Bitmap) -> Unit = { image -> ImageStoreHelper.saveImage("memo_images", itemId.toString(), image) }
): Result<Unit> {
    // Runs on the calling thread, so callers must pick a background context themselves.
    return runCatching { saveImage(this) }
}


private fun deliverResult(
    result: Result<String>,
    onSuccess: (String) -> Unit,
    onFailure: (Throwable) -> Unit
) {
    result.onSuccess(onSuccess)
    result.onFailure { throwable ->
        onFailure(throwable)
        Timber.w(throwable)
    }
}

private fun runSaveAndComplete(
    saveImage: (Bitmap) -> Unit,
    bitmap: Bitmap,
    emitter: CompletableEmitter
) {
    // Save failures are only logged, so subscribers always see completion, never an error.
    try {
        saveImage(bitmap)
    } catch (e: Exception) {
        Timber.e(e)
    }

    // A disposed subscriber has stopped listening, so completion is skipped for it.
    if (!emitter.isDisposed) emitter.onComplete()
}
