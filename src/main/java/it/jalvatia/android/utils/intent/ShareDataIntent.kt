package it.jalvatia.android.utils.intent

data class ShareDataIntent(
    val shareLink: String?,
    val retailerId: Int //Utilizzato per recuperare il nome del rivenditore
) {
    /**
     * This is an alias for shareLink; IntentHelper.shareLink checks it for null before sharing.
     */
    val url get() = shareLink
}
