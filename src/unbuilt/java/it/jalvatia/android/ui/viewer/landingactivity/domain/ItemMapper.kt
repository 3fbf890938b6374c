/*
 * Builds a TabItem from a ViewerTab's label resource, a false flag and the optional position.
 */
package it.jalvatia.android.ui.viewer.landingactivity.domain

import com.melretec.coreui.entity.TabItem
import it.jalvatia.android.ui.viewer.landingactivity.viewmodel.ViewerTab

fun toEntity(tab: ViewerTab, position: Int?): TabItem =
    TabItem(tab.labelRes, false, position)
