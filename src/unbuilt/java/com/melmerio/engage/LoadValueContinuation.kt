/*
 * Reads the dispatcher's current campaign manager, casts it to CampaignManagerImpl and has it load
 * campaigns; the cast throws for any other type.
 */
package com.melmerio.engage

internal suspend fun loadValue(dispatcher: CoroutineEventDispatcher) : Unit
{
    val internalValue = dispatcher.campaignManager.value

    val internal = internalValue as CampaignManager
    val impl = internal as CampaignManagerImpl
    impl.loadCampaigns()
}
