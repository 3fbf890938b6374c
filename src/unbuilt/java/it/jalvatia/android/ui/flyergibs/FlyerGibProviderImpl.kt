/*
 * Loads flyer gibs through the API orchestration DAOs and links each gib to the flyer it belongs
 * to. For a single flyer, the gib count is read first and used as the limit for the gib fetch,
 * which runs alongside a fetch of the flyer itself. For a gib group, the group and the flyers near
 * a position are fetched together; then the gibs for those flyer ids are fetched and filtered by
 * image type. Shopping playlist items build on the group flow: a banner or carousel is paired with
 * its gib count, or nothing is emitted when no gibs remain. Network calls subscribe on the io
 * scheduler, and errors are logged with Timber at several stages without being consumed.
 */
package it.jalvatia.android.ui.flyergibs

import com.google.android.gms.maps.model.LatLng
import com.melretec.core.Country
import com.melretec.networking.ApiOrchestration
import com.melretec.networking.service.flyer.response.FlyerDTO
import com.melretec.networking.service.flyergib.response.FlyerGibDTO
import com.melretec.networking.service.flyergib.response.FlyerGibGroupDTO
import com.melretec.networkingcore.exception.NetworkingException
import com.melretec.sftracker.dvc.playlist.GibGroupType
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import it.jalvatia.android.addon.contract.model.Banner
import it.jalvatia.android.addon.contract.model.CarouselOfProducts
import it.jalvatia.android.data.mapper.toFlyerGibGroup
import it.jalvatia.android.data.mapper.toFlyerGibList
import it.jalvatia.android.data.mapper.flyer.toFlyer
import it.jalvatia.android.data.mapper.flyer.toFlyerList
import it.jalvatia.android.data.model.gib.FlyerGibGroup
import it.jalvatia.android.data.model.gib.FlyerGibImageType
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.data.remote.ApiOrchestratorProvider
import it.jalvatia.android.utils.country.getCountryManager
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib
import timber.log.Timber

/**
 * The country defaults to the country manager's current one and may be null; it is handed to the
 * gib mappers.
 */
class FlyerGibProviderImpl(
        private val apiOrchestration: ApiOrchestration = ApiOrchestratorProvider.getApiOrchestration(),
        private val country: Country? = getCountryManager().currentCountry
) : FlyerGibProvider {

    // region getFlyerGibsByFlyer(flyerId: Int): Single<List<FlyerGib>>

    override fun getFlyerGibsByFlyer(flyerId: Int): Single<List<FlyerGib>> =
            apiOrchestration.flyerGibDao
                    .getFlyerGibCountForFlyerId(flyerId)
                    .flatMap { fetchFlyerGibsWithFlyer(flyerId, it) }

    /**
     * The count fetched in getFlyerGibsByFlyer becomes the limit here, and zip emits only after
     * both the gib list and the flyer arrive, so a failure in either fails the whole Single.
     */
    private fun fetchFlyerGibsWithFlyer(flyerId: Int, count: Int) =
            Single.zip(fetchFlyerGibsForFlyer(flyerId, count),
                                fetchFlyer(flyerId),
                                BiFunction<List<FlyerGib>, Flyer, Pair<List<FlyerGib>, Flyer>> { gibs, flyer ->
                                    gibs to flyer
                                })
            .map(::attachFlyerToGibs)
            .doOnError(::logFlyerGibsWithFlyerError)

    /**
     * apply returns the same list instance after attachFlyers has set each gib's flyer field in
     * place, so the return value of attachFlyers is not needed here.
     */
    private fun attachFlyerToGibs(pair: Pair<List<FlyerGib>, Flyer>): List<FlyerGib> =
            pair.first.apply {
                attachFlyers(this, listOf(pair.second))
            }

    /**
     * doOnError only observes the error, which still reaches the subscriber after logging.
     */
    private fun logFlyerGibsWithFlyerError(e: Throwable) {
        Timber.e(e)
    }
    // endregion

    // region getGibGroupWithGibs(groupId: Int, flyerGibImageType: FlyerGibImageType, position: LatLng): Single<Pair<FlyerGibGroup, List<FlyerGib>>>

    override fun getGibGroupWithGibs(groupId: Int, flyerGibImageType: FlyerGibImageType, position: LatLng): Single<Pair<FlyerGibGroup, List<FlyerGib>>> =
            Single.zip(fetchFlyerGibGroup(groupId),
                    fetchFlyersForGibGroup(groupId, position),
                    BiFunction<FlyerGibGroup, List<Flyer>, Pair<FlyerGibGroup, List<Flyer>>> { group, flyers ->
                        group to flyers
                    })
                    .flatMap { fetchGibsForGroup(groupId, flyerGibImageType, it) }
                    .doOnError(::logGibGroupWithGibsError)

    /**
     * When no flyers were found near the position, the gib request is skipped entirely, because
     * fetchFlyerGibs would otherwise be called with an empty id list.
     */
    private fun fetchGibsForGroup(groupId: Int,
                                  flyerGibImageType: FlyerGibImageType,
                                  pair: Pair<FlyerGibGroup, List<Flyer>>): Single<Pair<FlyerGibGroup, List<FlyerGib>>> =
            if (pair.second.isEmpty()) {
                Single.just(emptyGroupWithGibs(pair.first))
            } else {
                fetchFlyerGibs(groupId, pair.second, flyerGibImageType)
                        .map { attachGibsToGroup(pair.first, pair.second, it) }
            }

    /**
     * An empty gib list, for example after the image-type filter or an empty response, still
     * yields the group paired with an empty list rather than an error.
     */
    private fun attachGibsToGroup(group: FlyerGibGroup,
                                  flyers: List<Flyer>,
                                  gibs: List<FlyerGib>): Pair<FlyerGibGroup, List<FlyerGib>> =
            if (gibs.isEmpty()) {
                emptyGroupWithGibs(group)
            } else {
                attachFlyers(gibs, flyers)
                group to gibs
            }

    private fun emptyGroupWithGibs(gibGroup: FlyerGibGroup): Pair<FlyerGibGroup, List<FlyerGib>> = gibGroup to emptyList()
    private fun logGibGroupWithGibsError(e: Throwable) {
        Timber.e(e)
    }
    // endregion

    // region getShoppingPlaylistItem(gibGroupResult: GibGroupResult, position: LatLng): Maybe<Pair<IGenericResource, Int>>

    override fun getShoppingPlaylistItem(gibGroupResult: GibGroupResult, position: LatLng): Maybe<Pair<IGenericResource, Int>> =
        when (gibGroupResult.type) {
            // Because when is used as an expression without an else branch, any new GibGroupType
            // value will fail to compile until it is given a branch here.
            GibGroupType.BANNER -> getBannerPlaylistItem(gibGroupResult, position)
            GibGroupType.CAROUSEL -> getCarouselPlaylistItem(gibGroupResult, position)
        }

    private fun getBannerPlaylistItem(gibGroupResult: GibGroupResult, position: LatLng): Maybe<Pair<IGenericResource, Int>> =
            getGibGroupWithGibs(gibGroupResult.id, gibGroupResult.imageType, position)
                    .flatMapMaybe { toBannerItem(gibGroupResult, it) }

    /**
     * Returning Maybe.empty for a group without gibs lets callers drop the item. Otherwise the Int
     * is the gib count: a group with 3 gibs gives Banner(group, result) to 3.
     */
    private fun toBannerItem(gibGroupResult: GibGroupResult, pair: Pair<FlyerGibGroup, List<FlyerGib>>): Maybe<Pair<Banner, Int>> =
            if (pair.second.isEmpty()) {
                Maybe.empty()
            } else {
                Maybe.just(Banner(pair.first, gibGroupResult) to pair.second.size)
            }

    private fun getCarouselPlaylistItem(gibGroupResult: GibGroupResult, position: LatLng): Maybe<Pair<IGenericResource, Int>> =
            getGibGroupWithGibs(gibGroupResult.id, gibGroupResult.imageType, position)
                    .flatMapMaybe { toCarouselItem(gibGroupResult, it) }

    /**
     * Unlike the banner, the carousel also receives the gib list itself; the count is that list's
     * size.
     */
    private fun toCarouselItem(gibGroupResult: GibGroupResult, pair: Pair<FlyerGibGroup, List<FlyerGib>>): Maybe<Pair<CarouselOfProducts, Int>> =
            if (pair.second.isEmpty()) {
                Maybe.empty()
            } else {
                Maybe.just(CarouselOfProducts(pair.first, pair.second, gibGroupResult) to pair.second.size)
            }
    // endregion

    // region Helpers
    private fun fetchFlyerGibGroup(groupId: Int): Single<FlyerGibGroup> =
            apiOrchestration.flyerGibDao
                    .getFlyerGibGroupForId(groupId)
                    .subscribeOn(Schedulers.io())
                    .map(::mapGibGroup)
                    .doOnError(::logGibGroupError)

    /**
     * Få oferte care conțin produse din grupul generic/template
     *
     * @param groupId: grupul in cauza
     * @param location: punctul pentru care se face căutarea
     */
    private fun fetchFlyersForGibGroup(groupId: Int, location: LatLng): Single<List<Flyer>> =
            apiOrchestration.flyerDao
                    .getFlyersForGibGroup(groupId, location.latitude, location.longitude)
                    .subscribeOn(Schedulers.io())
                    .map(::mapFlyers)
                    .doOnError(::logFlyersError)

    /**
     * Get the gibs for group
     *
     * @param groupId: gib group id
     * @param flyers: associated flyers
     */
    private fun fetchFlyerGibs(groupId: Int, flyers: List<Flyer>, flyerGibImageType: FlyerGibImageType): Single<List<FlyerGib>> =
            apiOrchestration.flyerGibDao
                    .getFlyerGibs(groupId, flyers.map(Flyer::id))
                    .subscribeOn(Schedulers.io())
                        .map { dtos ->
                            dtos.toFlyerGibList(groupId, country = country)
                                    .filterByImageType(flyerGibImageType)
                        }
                        .onErrorResumeNext {
                            // An empty-response error becomes an empty list, so the group flow
                            // ends in emptyGroupWithGibs and a playlist item turns into
                            // Maybe.empty. Any other error is re-emitted and then logged by
                            // doOnError.
                            if (it is NetworkingException.EmptyResponseException) {
                                Single.just(emptyList())
                            } else {
                                Single.error(it)
                            }
                        }
            .doOnError(::logFlyerGibsError)

    /**
     * Fetch flyer gibs for a specific flyer
     */
    private fun fetchFlyerGibsForFlyer(flyerId: Int,
                                       limit: Int): Single<List<FlyerGib>> =
            apiOrchestration.flyerGibDao
                    .getFlyerGibsForFlyerId(flyerId, limit)
                    .subscribeOn(Schedulers.io())
                    .map(::mapFlyerGibs)
                    .doOnError(::logFlyerGibsForFlyerError)

    /**
     * Fetch a flyer
     */
    private fun fetchFlyer(flyerId: Int): Single<Flyer> =
            apiOrchestration.flyerDao
                    .getFlyer(flyerId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map(::mapFlyer)

    /**
     * Flyers are indexed by id, and each gib's flyer is set from its flyerId; a gib whose flyerId
     * has no match gets null. With duplicate flyer ids, toMap keeps the last flyer. For example,
     * flyers [7, 9] and gibs with flyerId 9 and 4 leave the second gib's flyer null.
     */
    private fun attachFlyers(gibs: List<FlyerGib>, flyers: List<Flyer>): List<FlyerGib> {
        val flyersById = flyers.map { it.id to it }.toMap()
        gibs.forEach { it.flyer = flyersById[it.flyerId] }
        return gibs
    }

    /**
     * Because fetchFlyer switches to the computation scheduler before mapping, this conversion
     * runs off the io thread.
     */
    private fun mapFlyer(dto: FlyerDTO) = dto.toFlyer()
    private fun mapFlyers(list: List<FlyerDTO>) = list.toFlyerList()
    /**
     * Unlike fetchFlyerGibs, this mapping gets no group id, only the country.
     */
    private fun mapFlyerGibs(list: List<FlyerGibDTO>) = list.toFlyerGibList(country = country)
    private fun mapGibGroup(dto: FlyerGibGroupDTO): FlyerGibGroup = dto.toFlyerGibGroup()

    /**
     * The filter keeps a gib only if it has a non-null, non-empty URL for the requested image
     * type. CROP and STILL_LIFE check their fields directly, while DEFAULT goes through
     * getImageUrl.
     */
    private fun List<FlyerGib>.filterByImageType(flyerGibImageType: FlyerGibImageType): List<FlyerGib> =
            this.filter {
                when (flyerGibImageType) {
                    FlyerGibImageType.CROP -> !it.imageUrlCrop.isNullOrEmpty()
                    FlyerGibImageType.STILL_LIFE -> !it.imageUrlStillLife.isNullOrEmpty()
                    FlyerGibImageType.DEFAULT -> !it.getImageUrl(flyerGibImageType).isNullOrEmpty()
                }
            }

    private fun logFlyerGibsForFlyerError(e: Throwable) {
        Timber.e(e)
    }

    private fun logFlyersError(e: Throwable) {
        Timber.e(e)
    }

    private fun logFlyerGibsError(e: Throwable) {
        Timber.e(e)
    }

    private fun logGibGroupError(e: Throwable) {
        Timber.e(e)
    }
    // endregion
}
