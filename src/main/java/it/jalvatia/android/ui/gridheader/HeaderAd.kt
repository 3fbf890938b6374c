/*
 * Declares the calls a header ad answers: load, attach to a container, show, hide and destroy.
 */
package it.jalvatia.android.ui.gridheader

import android.view.ViewGroup

interface HeaderAd {
    fun load()

    fun hide()
    fun attach(container: ViewGroup)
    fun destroy()
    fun show()


    /**
     * Ad whose calls all do nothing.
     */
    object NoOpHeaderAd : HeaderAd {
        override fun load() = Unit
        override fun hide() = Unit
        override fun attach(container: ViewGroup) = Unit
        override fun destroy() = Unit
        override fun show() = Unit
    }
}
