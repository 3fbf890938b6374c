/*
 * Supplies permission-related helpers to the activity-retained component, whose lifetime survives
 * configuration changes. The providers have no scope, so each injection creates a new instance.
 */
package it.jalvatia.android.di.permissions

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import it.jalvatia.android.ui.splashsequantial.backgroundpermissiondialog.BackgroundPermissionDialogPreferenceImpl
import it.jalvatia.android.utils.permissions.PermissionUtilsImpl
import it.jalvatia.android.utils.remoteconfig.RequestPermissionRemoteConfig

@Module
@InstallIn(ActivityRetainedComponent::class)
class PermissionsModule {

    @Provides
    fun provideBackgroundPermissionDialogPreferenceImpl(): BackgroundPermissionDialogPreferenceImpl {
        return BackgroundPermissionDialogPreferenceImpl()
    }

    /**
     * The helper receives the application context rather than an activity context, so it holds no
     * reference to a specific screen.
     */
    @Provides
    fun providePermissionUtilsImpl(
        @ApplicationContext context: Context
    ): PermissionUtilsImpl {
        return PermissionUtilsImpl(context)
    }

    @Provides
    fun provideRequestPermissionRemoteConfig() : RequestPermissionRemoteConfig {
        return RequestPermissionRemoteConfig()
    }
}
