/*
 * Top-level factories turn viewer data into tracker events: flyer menu clicks and impressions,
 * product exits, flyer insert impressions and clicks, the GIBs bottom sheet expansion, and a
 * viewer publication error. Each function only copies or converts fields into an event constructor
 * and keeps no state, so the calls can happen in any order. The product event reuses
 * createFlyerInfo from the same package for the flyer name and premium flag. The insert events
 * send coordinates as strings, and the viewer screen event accepts null data, which yields null
 * flyer and format ids.
 */
package it.jalvatia.android.analytics.trackingevents.ui

import com.google.android.gms.maps.model.LatLng
import com.melretec.sftracker.device.viewer.FlyerExit
import com.melretec.sftracker.device.viewer.PublicationError
import com.melretec.sftracker.dvc.flyergibs.FlyerGibEvent
import com.melretec.sftracker.dvc.viewer.flyerinsert.ClickEvent
import com.melretec.sftracker.dvc.viewer.flyerinsert.ImpressionEvent
import com.melretec.sftracker.dvc.viewer.flyermenu.ButtonClick
import com.melretec.sftracker.dvc.viewer.flyermenu.ButtonImpression
import com.melretec.sftracker.dvc.viewer.flyermenu.IndexImpressionEvent
import com.melretec.sftracker.dvc.viewer.flyermenu.ItemSelected
import it.jalvatia.android.data.model.flyerinsert.FlyerInsert
import it.jalvatia.android.data.model.products.AnalyticsProduct
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerFullData

// region Flyer Menu events
fun createFlyerMenuEvent(flyerId: Int, pagesCount: Int) = ButtonClick(flyerId, pagesCount)

/**
 * The menu item impression carries the same flyer id and page count as the menu button click.
 */
fun createFlyerMenuItemEvent(flyerId: Int, pagesCount: Int) = ButtonImpression(flyerId, pagesCount)

/**
 * pageIndex is passed through unchanged and records which page of the menu index was shown.
 */
fun createFlyerMenuPageEvent(flyerId: Int, pagesCount: Int, pageIndex: Int) = IndexImpressionEvent(flyerId, pagesCount, pageIndex)

/**
 * The selected menu item is identified by its index together with its target url.
 */
fun createFlyerMenuLinkEvent(flyerId: Int, pagesCount: Int, index: Int, url: String) = ItemSelected(flyerId, pagesCount, index, url)
// endregion

// region Product events
fun createProductEvent(product: AnalyticsProduct): FlyerExit {
    // createFlyerInfo supplies the name and premium flag. The flag is true only when premium
    // equals 1.
    val flyer = createFlyerInfo(product.flyer)
    // If settings is null, the price argument is null. The price is passed by position as the
    // second constructor argument, so its place must stay there.
    val setting = product.flyerGib.settings
    val category = product.flyerCategory
    val retailer = product.flyerRetailer
    // Category and retailer names become null when those objects are absent. Product category and
    // brand names are read directly and expect their objects to be present.
    return FlyerExit(
        flyerGibId = product.flyerGib.id,
        setting?.formattedPrice,
        productId = product.product.id.toString(),
        productName = product.product.name,
        productCategory = product.productCategory.name,
        productBrand = product.brand.name,
        flyerId = product.flyer.id,
        flyerName = flyer.flyerName(),
        isPremium = flyer.isPremium(),
        categoryName = category?.name,
        retailerName = retailer?.name
    )
}
// endregion

// region Flyer Insert events
/** Create an [ImpressionEvent] referred to a flyer insert */
fun createFlyerInsertEvent(flyerId: Int, insert: FlyerInsert, lng: LatLng) = ImpressionEvent(
    flyerId = flyerId,
    flyerInsertId = insert.id,
    flyerInsertTitle = insert.title,
    flyerInsertDescription = insert.description,
    flyerInsertCallToAction = insert.button.text,
    flyerInsertFlyerPage = insert.page,
    flyerInsertType = insert.type.apiName,
    latitude = lng.latitude.toString(),
    longitude = lng.longitude.toString()
)

/** Create a [ClickEvent] for a specific flyer insert */
fun createFlyerInsertClickEvent(flyerId: Int, insert: FlyerInsert, lng: LatLng) = ClickEvent(
    flyerId = flyerId,
    flyerInsertId = insert.id,
    flyerInsertTitle = insert.title,
    flyerInsertDescription = insert.description,
    flyerInsertCallToAction = insert.button.text,
    flyerInsertFlyerPage = insert.page,
    flyerInsertType = insert.type.apiName,
    latitude = lng.latitude.toString(),
    longitude = lng.longitude.toString()
)
// endregion

// region Flyer GIBs events
fun createFlyerGibsEvent(flyerId: Int, trackId: String) = FlyerGibEvent.BottomSheetExpandedEvent(
    flyerId = flyerId,
    trackId = trackId
)
// endregion

// region Viewer Screen events
fun createViewerScreenEvent(data: ViewerFullData?, uuid: String?, eventId: String?) = PublicationError(
    flyerId = data?.flyer?.id,
    formatId = data?.flyer?.formatId,
    tag = data?.trackingOrigin,
    uuid = uuid,
    eventId = eventId
)
// endregion
