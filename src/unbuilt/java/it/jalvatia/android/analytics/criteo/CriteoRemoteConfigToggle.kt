package it.jalvatia.android.analytics.criteo

import com.melretec.common.remoteconfig.RemoteConfigProvider
import it.jalvatia.android.utils.remoteconfig.CriteoRemoteConfigData

/**
 * [CriteoConfig] backed by the remote flag [CriteoRemoteConfigData.isEnabled].
 *
 * @property remoteConfig Provider of [CriteoRemoteConfigData].
 */
class CriteoRemoteConfigToggle(
  private val remoteConfig: RemoteConfigProvider<CriteoRemoteConfigData>
) : CriteoConfig {
  /**
   * Reads the current remote config value on every call.
   */
  override fun isEnabled() = remoteConfig.get().isEnabled
}
