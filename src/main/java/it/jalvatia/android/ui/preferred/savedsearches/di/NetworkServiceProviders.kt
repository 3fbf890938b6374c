/*
 * Exposes the shared brand and shared category services of a given NetworkClient as standalone
 * functions, each forwarding to the client's matching accessor.
 */
package it.jalvatia.android.ui.preferred.savedsearches.di

import com.melretec.networking.NetworkClient
import com.melretec.networking.service.sharedbrand.SharedBrandService
import com.melretec.networking.service.sharedcategory.SharedCategoryService

/**
 * Provider functions for network services from NetworkClient.
 */
object NetworkServiceProviders {

    fun provideSharedBrandService(networkClient: NetworkClient): SharedBrandService {
        // Whether each call yields a new or shared instance depends on NetworkClient.
        return networkClient.sharedBrandService()
    }

    fun provideSharedCategoryService(networkClient: NetworkClient): SharedCategoryService {
        return networkClient.sharedCategoryService()
    }
}
