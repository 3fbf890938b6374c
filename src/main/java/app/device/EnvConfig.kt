/*
 * Resolves the EnvType for one named environment from the app manifest meta-data and caches it in
 * a map shared by all instances, keyed by that name. A custom environment needs both the endpoint
 * and key entries; if either is absent, the result is Default.
 */
package app.device

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.melmerio.streamfully.EnvType

class EnvConfig(private val envName: String, private val context: Context) {


    /**
     * Only the first call for a name reads meta-data; later calls, even from new instances, reuse
     * the cached value.
     */
    fun getEnv(): EnvType = cache.getOrPut(envName) { readMetaDataEnv() }

    fun setEnv(type: EnvType) {
        val env = if (type is EnvType.MetaData) readMetaDataEnv() else type
        cache[envName] = env
    }

    private fun readMetaDataEnv(): EnvType {
        val appInfo: ApplicationInfo =
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
        val meta = appInfo.metaData
        // For envName "staging" this reads the keys sf_endpoint_staging and sf_key_staging.
        val endpoint = meta?.getString("sf_endpoint_$envName") ?: return EnvType.Default
        val appKey = meta?.getString("sf_key_$envName") ?: return EnvType.Default
        return EnvType.Custom(endpoint, appKey)
    }

    private companion object {
        // Shared by all instances, keyed by environment name
        private val cache = mutableMapOf<String, EnvType>()
    }

}
