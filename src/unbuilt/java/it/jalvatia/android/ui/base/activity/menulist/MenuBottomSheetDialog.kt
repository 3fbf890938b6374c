/*
 * Bottom sheet dialog whose window width comes from a dimension resource and falls back to full
 * width when that resource resolves to zero or less, while the height always fills the parent.
 */
package it.jalvatia.android.ui.base.activity.menulist

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.evsaria.android.R

class MenuBottomSheetDialog(
    context: Context
) : BottomSheetDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val horizontalSize =
            context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_width)
        window?.setLayout(
            if (horizontalSize <= 0) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                horizontalSize
            },
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
