/*
 * Handles the content-memo action link by saving the memo named in the link, rather than by
 * opening a screen. The memo id is read from the link segments when the object is built, and
 * `isValid` depends only on that id. `onApiEngineReady` sends the save through
 * `S2SDeeplinkController` on the IO scheduler and delivers the outcome on the main thread. A
 * successful save stores the returned toggle, which `successMessage` then uses. A failed save
 * reports failure without asking to fall back to the main screen.
 */
package it.jalvatia.android.ui.launchers.deeplinks.links

import android.annotation.SuppressLint
import android.content.Context
import com.melretec.core.sftracker.ImpressionIdentifier
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import it.jalvatia.android.R
import it.jalvatia.android.ui.launchers.deeplinks.IDCDeepLink
import it.jalvatia.android.ui.launchers.deeplinks.utils.ContentMemoUtils
import it.jalvatia.android.ui.launchers.deeplinks.utils.S2SDeeplinkController
import it.jalvatia.android.ui.launchers.deeplinks.utils.S2SDeeplinkControllerImpl
import it.jalvatia.android.ui.shoppinglist.eventbus.ShoppingListEventBus
import it.jalvatia.android.ui.shoppinglist.utils.s2s.StatusS2SToggle
import kotlin.jvm.JvmField
import timber.log.Timber

class ContentMemoDL(
    context: Context,
    pushSource: ImpressionIdentifier?,
    deepLinkSegments: List<String>
) : BaseDeepLinkBehavior(context, pushSource, deepLinkSegments) {

    companion object {
        @JvmField
        val ACTION_NAMES = arrayOf(
            "_actions/contentmemo"
        )
    }

    /**
     * Stays null until a save succeeds, so `successMessage` falls back to `errorMessage` both
     * before the result arrives and after a failure.
     */
    private var s2sToggle: StatusS2SToggle? = null
    /**
     * Holds the running save so that a repeated `onApiEngineReady` call can cancel the previous
     * request first.
     */
    private var disposable: Disposable? = null
    private var memoId: String? = null

    init {
        parseMemoId()
    }

    /**
     * The text comes from `ContentMemoUtils` using the saved toggle, with the memo-bar string and
     * `errorMessage` as its inputs.
     */
    override val successMessage: String
        get() = s2sToggle?.let { ContentMemoUtils.getResultMessage(it, context.getString(R.string.viewer_memo_bar_text), errorMessage) }
            ?: kotlin.run { errorMessage }

    override val typeMessage: IDCDeepLink.TypeMessage
        get() = IDCDeepLink.TypeMessage.Nothing

    override fun isValid(): Boolean {
        // True for any parsed id, including an empty string; `onApiEngineReady` rejects the empty
        // case separately.
        return memoId?.let { true } ?: kotlin.run { false }
    }

    override fun shouldLaunchMainOnFailure(): Boolean {
        return false
    }

    override fun launchDeeplink() {
        // This link has no screen to launch; its work runs from `onApiEngineReady`.
        throw UnsupportedOperationException()
    }

    override fun requireApiEngine(): Boolean {
        return true
    }

    @SuppressLint("CheckResult")
    override fun onApiEngineReady() {
        if (isValid()) {

            val controller: S2SDeeplinkController = S2SDeeplinkControllerImpl()

            // This catches an empty id, which `isValid` accepts.
            if (memoId.isNullOrEmpty()) {
                onFailureResult(true)
            } else {
                // Disposing first means only the latest save can call back into this object.
                disposable?.dispose()
                disposable = controller.saveS2SIfNeeded(memoId!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::onToggleSaved, ::onSaveError)
            }
        } else {
            onFailureResult(true)
        }
    }

    private fun onToggleSaved(toggle: StatusS2SToggle) {
        // The toggle is stored before `onCorrectResult` so that `successMessage` already sees it.
        // The `null` intent means there is no screen to open.
        s2sToggle = toggle
        ShoppingListEventBus.notifyAddProduct()
        onCorrectResult(null)
    }

    private fun onSaveError(throwable: Throwable) {
        Timber.e(throwable)
        onFailureResult(true)
    }

    private fun parseMemoId() {
        // Index 1 holds the id. For example, segments `["a", "42"]` give `memoId` "42". A list
        // with zero or one entry leaves the id null, so the link is invalid.
        if(deepLinkSegments.size <= 1) return

        memoId = deepLinkSegments[1]
    }
}
