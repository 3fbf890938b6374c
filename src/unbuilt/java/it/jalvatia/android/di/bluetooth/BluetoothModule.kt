/*
 * Wires the Bluetooth session manager. A remote-config provider created here is passed to the
 * manager's factory together with the stored preferences, a permission checker and a feature flag.
 */
package it.jalvatia.android.di.bluetooth

import dagger.Module
import dagger.Provides
import it.jalvatia.android.ui.mainscreen.bluetooth.preferences.BluetoothPreferences
import it.jalvatia.android.ui.mainscreen.bluetooth.session.BluetoothSessionManager
import it.jalvatia.android.utils.permissions.PermissionChecker
import it.jalvatia.android.utils.remoteconfig.BluetoothRemoteConfigProvider

@Module
class BluetoothModule {

    @Provides
    fun provideBluetoothRemoteConfig(): BluetoothRemoteConfigProvider =
        BluetoothRemoteConfigProvider()

    /**
     * The Boolean is bound by type alone, so any unqualified Boolean in the graph reaches
     * isFeatureEnabled. Each injection creates a new manager.
     */
    @Provides
    fun provideBluetoothSession(
        remoteConfig: BluetoothRemoteConfigProvider,
        bluetoothPrefs: BluetoothPreferences,
        permissionChecker: PermissionChecker,
        featureEnabled: Boolean,
    ): BluetoothSessionManager = BluetoothSessionManager.create(
        remoteConfig = remoteConfig,
        bluetoothPrefs = bluetoothPrefs,
        permissionChecker = permissionChecker,
        isFeatureEnabled = featureEnabled,
    )
}
