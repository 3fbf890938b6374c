package com.melmerio.engage

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The unqualified AppFilter wraps the "default" one, so a plain AppFilter injection yields
 * GuardedAppFilter.
 */
fun appModule(): Module = module {
    factory<DependencyBundle> { DefaultDependencyBundle(get(), get()) }
    factory<LocalyticsPushHandler> {
        // Dependencies are resolved in this order before the handler is built.
        val contextHolder = get<ContextHolder>()
        val eventTracker = get<EventTracker>()
        val sdkState = get<SdkState>()
        val trackingClient = get<TrackingClient>()
        val logger = get<Logger>()
        val preferencesStore = get<PreferencesStore>()
        val coroutineProvider = get<CoroutineProvider>()
        // The first constructor argument is always null in this binding.
        LocalyticsPushHandler(
            null,
            contextHolder,
            coroutineProvider,
            eventTracker,
            sdkState,
            trackingClient,
            logger,
            preferencesStore
        )
    }
    factory<ContextHolder> { ContextHolder(get(), get()) }
    factory<NotificationPoster> { NotificationPoster(get(), get()) }
    factory<PushNotificationBuilder2> { PushNotificationBuilder2(get(), get(), get(), get()) }
    factory<RetryConfig> {
        val preferencesStore = get<PreferencesStore>()
        val iconProvider = get<IconProvider>()
        // The accent color falls back to 0 when the preference is unset.
        RetryConfig(iconProvider, preferencesStore.getIntOrNull("notification_accent_color") ?: 0)
    }
    factory<AppFilter> { GuardedAppFilter(get(), get(named("default"))) }
    factory<AppFilter>(named("default")) { DefaultAppFilter(get(), get(), get()) }
}
