/*
 * Provides a RecyclerView row whose Compose content is a clickable "Programmatic QA" label that
 * opens ProgrammaticActivity. The content is set once in init and depends on no item data. As a
 * result, nothing has to change when the holder is bound to a position.
 */
package it.jalvatia.android.ui.drawer.ui

import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import com.melmerio.programmatic.ui.ProgrammaticActivity
import com.melretec.coreui.utils.clickableItem
import it.jalvatia.android.databinding.AppInfoItemBinding
import it.jalvatia.android.utils.intent.IntentLauncher

class AppInfoViewHolder(
    binding: AppInfoItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.composeView.setContent {
            // The context is read from the composition so the intent is built with the context
            // hosting this ComposeView.
            val context = LocalContext.current
            Box(
                modifier = Modifier
                    .clickableItem {
                        val intent = Intent(context, ProgrammaticActivity::class.java)
                        // The launch is delegated to IntentLauncher rather than calling
                        // startActivity on the context directly.
                        IntentLauncher.startActivity(context, intent)
                    }
                    .padding(16.dp)
            ) {
                Text("Programmatic QA")
            }
        }
    }
}
