/*
 * Binds an alert-type toggle row: the alert type picks the title and icon, and the switch shows
 * the item's checked state and reports user changes through onTypeChecked. Tapping the whole row
 * flips the switch.
 */
package it.jalvatia.android.ui.drawer.push.settings.adapter

import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import it.jalvatia.android.databinding.ItemMemoBinding
import it.jalvatia.android.ui.common.customviews.niw.DynamicImageView
import it.jalvatia.android.ui.drawer.push.settings.PushAlertType
import it.jalvatia.android.ui.drawer.push.settings.PushSettingsItem
import it.jalvatia.android.ui.drawer.push.settings.PushTypeMemo
import it.jalvatia.android.ui.drawer.push.settings.adapter.PushSettingsAdapter.BaseViewHolder
import it.jalvatia.android.ui.drawer.push.settings.adapter.PushSettingsAdapter.Listener
import it.jalvatia.android.utils.ext.loadInto
import it.evsaria.android.R

internal class MemoViewHolder(
    binding: ItemMemoBinding,
    private val listener: Listener,
) : BaseViewHolder(binding.root) {

    private val iconView: DynamicImageView by lazy {
        binding.iconView
    }

    private val titleView: TextView by lazy {
        binding.titleView
    }

    private val switchView: SwitchCompat by lazy {
        binding.switchView
    }

    private val rowView: LinearLayout by lazy {
        binding.rowView
    }

    /**
     * Detaches the old listener before setting the state, so restoring a recycled holder's switch
     * to this item's value does not call onTypeChecked, possibly with the previously bound type;
     * the new listener then carries this row's type.
     */
    private fun bindSwitch(type: PushAlertType, isChecked: Boolean) {
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = isChecked
        switchView.setOnCheckedChangeListener { _, checked -> listener.onTypeChecked(type, checked) }
    }

    override fun bind(item: PushSettingsItem) {
        item as PushTypeMemo

        // The branches differ only in title string and icon drawable; an alert type without a
        // branch keeps whatever title, icon and switch listener the holder had before.
        when (val alertType = item.alertType) {
            PushAlertType.SAVED_SEARCHES -> {
                titleView.setText(R.string.menu_item_saved_searches)
                iconView.loadInto(R.drawable.icon_bell_heart)
                bindSwitch(alertType, item.isChecked)
            }
            PushAlertType.PREFERRED_RETAILERS -> {
                titleView.setText(R.string.preferred_retailers_alerts)
                iconView.loadInto(R.drawable.icon_heart_location)
                bindSwitch(alertType, item.isChecked)
            }
            PushAlertType.EXPIRATION -> {
                titleView.setText(R.string.shopping_list_item_alerts_expiring)
                iconView.loadInto(R.drawable.icon_heart_expiration)
                bindSwitch(alertType, item.isChecked)
            }
        }

        // The programmatic toggle fires the listener set in bindSwitch, so a row tap reports the
        // same way as a switch tap.
        rowView.setOnClickListener { switchView.isChecked = !switchView.isChecked }
    }
}
