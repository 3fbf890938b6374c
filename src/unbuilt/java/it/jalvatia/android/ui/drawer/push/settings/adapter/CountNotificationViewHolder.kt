/*
 * Binds the counter row: a plural label with the count, and a button that reports clicks to the
 * listener.
 */
package it.jalvatia.android.ui.drawer.push.settings.adapter

import android.widget.TextView

import it.jalvatia.android.databinding.ItemNotificationCounterBinding
import it.jalvatia.android.ui.drawer.push.settings.PushSettingsItem
import it.jalvatia.android.ui.drawer.push.settings.PushTypeCountNotifications
import it.jalvatia.android.ui.drawer.push.settings.adapter.PushSettingsAdapter.BaseViewHolder
import it.jalvatia.android.ui.drawer.push.settings.adapter.PushSettingsAdapter.Listener
import it.evsaria.android.R

internal class CountNotificationViewHolder(
    binding: ItemNotificationCounterBinding,
    private val listener: Listener,
) : BaseViewHolder(binding.root) {

    /**
     * Views are read from the binding on first use.
     */
    private val labelView: TextView by lazy {
        binding.notificationCounterLabel
    }

    private val actionView: TextView by lazy {
        binding.notificationCounterButton
    }

    override fun bind(item: PushSettingsItem) {
        item as PushTypeCountNotifications
        val count = item.count
        val resources = itemView.context.resources
        // The count both selects the plural form and fills the placeholder, so a count of 3 uses
        // the resource's form for 3 with 3 inserted.
        val label = resources.getQuantityString(R.plurals.push_settings_label_count_push, count, count)
        labelView.text = label
        actionView.setOnClickListener { listener.onCountNotificationsClicked() }
    }
}
