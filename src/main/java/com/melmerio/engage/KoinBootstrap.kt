/*
 * Creates a single Koin application from a context and registers the SDK's dependency modules in
 * it. startKoin stores the created application and returns early on later calls while one is held.
 */
package com.melmerio.engage

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication

internal object KoinBootstrap {
    /**
     * Stays null until startKoin runs; once set, later startKoin calls change nothing.
     */
    @JvmField
    var koinApplication : KoinApplication ?=null
    @JvmStatic
    fun startKoin(context: Context) {
        if (koinApplication != null) return

        koinApplication = koinApplication {
           declareModules(context,this)
        }
    }

    /**
     * Binds the application context derived from the given context rather than the context itself,
     * then registers all modules in a single list. Works on any KoinApplication passed in, not
     * only the one startKoin creates.
     */
    fun declareModules (context: Context,application: KoinApplication){
        application.androidContext(context.applicationContext)
        application.modules(
            listOf(
                EngageModules.createEngageModule(),
                EngageModules2.createModule(),
                MockEngageModules.createModule(),
                StorageModules.createModule(),
                CoreServicesModule.createModule(),
                CoreModule.createModule(),
                ServiceModules.createModule(),
                EngageKoinModule.engageModule(),
                internalModule(),
                ServiceModule.createModule(),
                AppModule2.createModule(),
                AppModule.createModule(),
                appModule(),
                WorkModule.createModule(),
                createModule(),
                LoggingModule.createModule(),
                NetworkModules.createEngageModule(),
                EngageModule.createModule(),
                DependencyModule.createModule(),
                ServiceKoinModule.createModule(),
            )
        )
    }
}
