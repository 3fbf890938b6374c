/*
 * Runs as a coroutine WorkManager job that loads shopping lists grouped by retailer and finds the
 * items in enabled retailers' lists whose flyer end date is exactly days_to_reminder days away.
 * doWork takes the first value of the lists flow and passes it to collectReminders. That method
 * builds the reminders and the retailer slugs, and calls sendNotifications only when something
 * matched. doWork then asks ReminderScheduler to schedule again. Dependencies are resolved lazily
 * through Hilt entry points from the worker's context, and alertScheduler is built from
 * workManager, preferences and alertRepository.
 */
package it.jalvatia.android.utils.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.melretec.location.domain.LocationRepository
import dagger.hilt.android.EntryPointAccessors
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.ui.launchers.pushes.controller.PushBehaviorFactory
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.shoppinglistitem.ShoppingListItemForPush
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListData
import it.jalvatia.android.ui.shoppinglist.usecases.shoppinglist.GetShoppingListsUseCase
import it.jalvatia.android.utils.daysUntil
import it.jalvatia.android.utils.ext.getImageRepository
import it.jalvatia.android.utils.ext.getLocationRepository
import it.jalvatia.android.utils.ext.getPreferenceStore
import it.jalvatia.android.utils.image.domain.ImageRepository
import it.jalvatia.android.utils.worker.domain.AlertRepository
import it.jalvatia.android.utils.worker.domain.ReminderScheduler
import it.jalvatia.dataaccess.entity.shoppinglistretailer.RetailerWithShoppingLists
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException

class ShoppingListItemAlertWorker(context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {
    private val workManager: WorkManager by lazy { WorkManager.getInstance(context) }
    private val locationRepository: LocationRepository by lazy{ EntryPointAccessors.getLocationRepository(context)}
    private val preferences: PreferenceStore by lazy{ EntryPointAccessors.getPreferenceStore(context) }
    private val imageRepository: ImageRepository by lazy{ EntryPointAccessors.getImageRepository(context)}
    private val alertRepository by lazy{AlertRepository(workManager)}
    private val alertScheduler by lazy{ReminderScheduler(workManager,preferences,alertRepository)}
    companion object {
    }


    //in this method, for each enabled retailer, I create a ShoppingListItemForPush for every item of the lists matching days_to_reminder and fill it with info about item, list , and retailer
    //finally if I have at least one reminder, I call sendNotifications
    private fun collectReminders(shoppingLists: List<RetailerWithShoppingLists>) {
        // If the input data has no days_to_reminder key, -1 is used, so only lists whose daysUntil
        // result equals -1 match.
        val daysToReminder = inputData.getInt("days_to_reminder", -1)
        val reminders = mutableListOf<ShoppingListItemForPush>()
        // Holds each matching retailer's slug at most once, in the order the retailers first
        // matched; the check before adding keeps out duplicates.
        val openingTypes = mutableListOf<String>()
        shoppingLists.forEach { wrapper ->
            val retailer = wrapper.shoppingListRetailer
            if (preferences.isRetailerEnabled(retailer.retailerId)) {
                wrapper.shoppingListsWithItem.forEach { withItem ->
                    val list = withItem.shoppingList
                    // Matching uses exact equality, so a list fires on one day only: with
                    // days_to_reminder 3, a list at 3 days matches, while lists at 2 or 4 days do
                    // not.
                    if (( list.flyerEndDate.daysUntil()) == daysToReminder.toLong()) {
                        reminders.addAll(withItem.shoppingListItems.map {
                            ShoppingListItemForPush(it, list, retailer.retailerId)
                        })
                        if (!openingTypes.contains(retailer.retailerSlug)) {
                            openingTypes.add(retailer.retailerSlug)
                        }
                    }
                }
            }
        }
        // When no list matched, no push behavior is created and nothing is shown.
        if (reminders.isNotEmpty()) {
            sendNotifications(reminders,openingTypes)
        }
    }

    private fun sendNotifications(reminders: List<ShoppingListItemForPush>,openingTypes: List<String> ) {
        val controller= PushBehaviorFactory.createShoppingListBehavior(applicationContext, locationRepository,imageRepository,reminders,openingTypes)
        // The notification runs in a new scope that is not tied to the worker, so doWork does not
        // wait for it. cancel() in finally ends that scope after the attempt. A JSONException is
        // swallowed, and a null controller shows nothing.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                controller?.showNotification()
            } catch (e: JSONException) {
            } finally {
                cancel()
            }
        }
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // Any Throwable from loading, collecting or scheduling is turned into Result.failure().
        return@withContext try {
            val data = GetShoppingListsUseCase(ShoppingListData(), locationRepository)()
            // Only the first value of the flow is used. If it is null, the apply block is skipped,
            // so no reminders are collected and schedule(true) is not called.
            data.first()?.apply { collectReminders(this)
            alertScheduler.schedule(true)
            }
            Result.success()
        } catch (ex: Throwable) {
            Result.failure()
        }
    }



}
