/*
 * Builds a ProductDetailsViewModel from the values the screen passes in, plus repositories and a
 * tracker that it creates itself. create() accepts only a class compatible with
 * ProductDetailsViewModel. createViewModel() first claims a tracking wrapper and gives it to a new
 * ActiveProductTracker. It then sets that tracker's session tracker, position and tracker, and
 * only then passes it to the view model. screenRepository and positionProvider are handed both to
 * the repositories built here and to the view model, so they all share the same instances.
 */
package it.jalvatia.android.ui.viewer.productdetails.viewmodel.fragment

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.dvc.TrackerSingleton
import it.jalvatia.android.screen.domain.DisplayInfoSource
import it.jalvatia.android.ui.shoppinglist.usecases.productdetail.ProductDetailCheckUseCase
import it.jalvatia.android.ui.shoppinglist.usecases.productdetail.ProductDetailRepository
import it.jalvatia.android.ui.shoppinglist.usecases.productdetail.RemoveFlyerItemUseCase
import it.jalvatia.android.ui.viewer.productdetails.activeprod.ActiveProductTracker
import it.jalvatia.android.ui.viewer.productdetails.repository.ProductDetailsRepository2
import it.jalvatia.android.ui.viewer.productdetails.repository.ProductDetailsRepository3
import it.jalvatia.android.utils.connection.ConnectionChecker2
import it.jalvatia.android.utils.worker.domain.WorkScheduler
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

class ProductDetailsViewModelFactory(
        private val context: Context,
        private val productId: String,
        private val flyer: Flyer,
        private val flyerPosition: Int,
        private val tracker: TrackingOrigin,
        private val analyticsTracker: TrackingOrigin,
        private val sfTracker: TrackingOrigin?,
        private val positionProvider: PositionProvider,
        private val workerUseCase: WorkScheduler,
        private val connectionChecker: ConnectionChecker2,
        private val screenRepository: DisplayInfoSource,
        private val shoppingListId: Int?,
        private val quantity: Int,
        private val shoppingListUseCase: ProductDetailCheckUseCase,
        private val shoppingListDetailUseCase: RemoveFlyerItemUseCase) : ViewModelProvider.Factory {

    /**
     * isAssignableFrom passes when modelClass is ProductDetailsViewModel or one of its supertypes,
     * so the unchecked cast to T holds. Any other class ends in IllegalArgumentException.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ProductDetailsViewModel::class.java)) {
            return createViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

    private fun createViewModel(): ProductDetailsViewModel {
        // The one claimed wrapper is passed both to ActiveProductTracker and to the view model, so
        // both record through the same object.
        val trackingWrapper = TrackerSingleton.instance.claim()
        val activeProductTracker = ActiveProductTracker(context, trackingWrapper)
        // These setters run before the tracker reaches the view model, so it is already set up
        // when the view model first uses it. sfTracker may be null here.
        activeProductTracker.setSessionTracker(sfTracker)
        activeProductTracker.setPosition(shoppingListId)
        activeProductTracker.setTracker(analyticsTracker)
        // Positional arguments must follow the constructor's parameter order. From
        // productDetailsRepository onward they are named. Each call builds fresh
        // ProductDetailsRepository2, ProductDetailsRepository3 and ProductDetailRepository
        // instances.
        return ProductDetailsViewModel(
                tracker,
                analyticsTracker,
                trackingWrapper,
                activeProductTracker,
                ProductDetailsRepository2(flyer, screenRepository, positionProvider),
                ProductDetailsRepository3(),
                productId,
                flyer,
                flyerPosition,
                quantity,
                connectionChecker,
                positionProvider,
                productDetailsRepository = ProductDetailRepository(
                        screenRepository,
                        positionProvider,
                        workerUseCase),
                shoppingListUseCase = shoppingListUseCase,
                shoppingListDetailUseCase = shoppingListDetailUseCase,
                screenRepository = screenRepository)
    }
}
