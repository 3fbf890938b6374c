package it.jalvatia.android.di

import android.content.Context
import com.melretec.common.remoteconfig.FirebaseRemoteConfigProvider
import com.melretec.location.country.factory.CountryRegistry
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import it.jalvatia.android.handler.tagging.RemoteTaggingConfigProvider
import it.jalvatia.android.handler.tagging.TaggingFlag
import it.jalvatia.android.handler.tagging.TaggingHandler
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.session.SessionManager
import it.jalvatia.android.utils.connection.ConnectionChecker
import it.jalvatia.android.utils.connection.ConnectionChecker2
import it.jalvatia.android.utils.connection.ConnectionHelper
import it.jalvatia.android.utils.connection.NetworkTypeDetector
import it.jalvatia.android.utils.deviceinfo.domain.DeviceInfo
import it.jalvatia.android.utils.deviceinfo.domain.DeviceLocaleProvider
import it.jalvatia.android.utils.image.domain.FileUriResolver
import it.jalvatia.android.utils.image.domain.ImageFileProvider
import it.jalvatia.android.utils.image.domain.ImageRepository
import it.jalvatia.android.utils.permissions.LocationPermissionChecker
import it.jalvatia.android.utils.permissions.PermissionChecker

/**
 * Binds the shared app services the screens and view models inject: the retailer cache and the
 * session (the process-wide instances), the connection, permission and device locale checks, the
 * stored images and the tagging switch.
 */
@Module
@InstallIn(SingletonComponent::class)
class CoreBindingsModule {

    @Provides
    fun provideRetailerRepository(): RetailerRepository = RetailerRepository.getInstance()

    @Provides
    fun provideSessionManager(): SessionManager = SessionManager.getInstance()

    @Provides
    fun provideConnectionChecker(@ApplicationContext context: Context): ConnectionChecker = NetworkTypeDetector(context)

    @Provides
    fun provideConnectionChecker2(@ApplicationContext context: Context): ConnectionChecker2 = ConnectionHelper(context)

    @Provides
    fun providePermissionChecker(@ApplicationContext context: Context): PermissionChecker =
        LocationPermissionChecker(context)

    @Provides
    fun provideDeviceInfo(@ApplicationContext context: Context, countryRegistry: CountryRegistry): DeviceInfo =
        DeviceLocaleProvider(context, countryRegistry)

    @Provides
    fun provideImageRepository(@ApplicationContext context: Context): ImageRepository =
        FileUriResolver(ImageFileProvider(context))

    /**
     * The flag reads the remote config once, when it is created.
     */
    @Provides
    fun provideTaggingHandler(): TaggingHandler =
        TaggingFlag(RemoteTaggingConfigProvider(FirebaseRemoteConfigProvider()))
}
