/*
 * Binds a section title row by resolving the header item's string resource id into the text view.
 */
package it.jalvatia.android.ui.drawer.push.settings.adapter

import android.widget.TextView

import it.jalvatia.android.databinding.ItemHeaderBinding
import it.jalvatia.android.ui.drawer.push.settings.PushSettingsItem
import it.jalvatia.android.ui.drawer.push.settings.PushTypeHeader
import it.jalvatia.android.ui.drawer.push.settings.adapter.PushSettingsAdapter.BaseViewHolder

internal class HeaderViewHolder(
    private val binding: ItemHeaderBinding
) : BaseViewHolder(binding.root) {
    private val labelView: TextView by lazy {
        binding.headerText
    }

    override fun bind(item: PushSettingsItem) {
        // Throws ClassCastException for anything but a PushTypeHeader; the adapter creates this
        // holder only for the header view type, which getItemViewType takes from the item.
        item as PushTypeHeader
        labelView.text = binding.root.context.resources.getString(item.label)
    }
}
