/*
 * Builds the drawer's app-info row with Compose: when the holder is constructed, it puts
 * AppInfoScreen, bound to the given view model, into the binding's ComposeView.
 */
package it.jalvatia.android.ui.drawer

import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.AppInfoItemBinding
import it.jalvatia.android.ui.drawer.ui.AppInfoScreen
import it.jalvatia.android.ui.drawer.ui.MenuAppInfoViewModel

class MenuAppInfoViewHolder(
        binding: AppInfoItemBinding,
        model: MenuAppInfoViewModel
) : RecyclerView.ViewHolder(binding.root) {

    init {
        val composeView = binding.composeView
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.c_2)
        // The content is set once in init, so the holder keeps showing the same screen and view
        // model each time it is reused.
        composeView.setContent {
            AppInfoScreen(viewModel = model)
        }
    }
}
