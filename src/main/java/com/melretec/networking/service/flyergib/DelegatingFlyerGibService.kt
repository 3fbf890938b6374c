/*
 * Implements FlyerGibService2 by passing each of its seven calls, with the arguments unchanged, to
 * whichever delegate is set when the call starts. It returns that delegate's Result as is.
 */
package com.melretec.networking.service.flyergib

/** Forwards to the current service; the hub swaps it (setDelegate) when the country changes. */
internal class DelegatingFlyerGibService(private var delegate: FlyerGibService2) : FlyerGibService2 {

    /**
     * Later calls go to the new delegate. A call already suspended inside the old one finishes
     * there, because it read the field before suspending.
     */
    fun setDelegate(delegate: FlyerGibService2) {
        this.delegate = delegate
    }

    override suspend fun getFlyerGibById(id: String) = delegate.getFlyerGibById(id)

    override suspend fun getFlyerGibsForGroups(groupId: Int, flyerIds: List<Int>) = delegate.getFlyerGibsForGroups(groupId, flyerIds)

    override suspend fun getFlyerGibsForFlyer(flyerId: Int, distance: Int, crop: Boolean) =
        delegate.getFlyerGibsForFlyer(flyerId, distance, crop)

    override suspend fun getFlyerGibGroup(groupId: Int) = delegate.getFlyerGibGroup(groupId)

    override suspend fun getNearbyFlyerGibs(latitude: Double, longitude: Double, distance: Int) =
        delegate.getNearbyFlyerGibs(latitude, longitude, distance)

    override suspend fun getFlyerGibCount(flyerId: Int, crop: Boolean) = delegate.getFlyerGibCount(flyerId, crop)

    override suspend fun getFlyerGibsByQuery(query: String) = delegate.getFlyerGibsByQuery(query)
}
