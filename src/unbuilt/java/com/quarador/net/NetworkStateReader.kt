/*
 * Reads current Wi-Fi details and a connection state from Android connectivity APIs, and exposes
 * cellular, Wi-Fi and VPN network changes as flows. Most lookups go through connectivityProvider
 * cast to NetworkMonitor. Calls that may throw are wrapped in runCatching, reported through
 * ExceptionReporter.handleCancellation, and turned into null or false. isPostQ and isLegacyApi
 * choose between the per-type NetworkInfo list, the first connected network and the active
 * network. The three observe methods each build a NetworkRequest, pass it to observeNetworks and
 * wrap the result, buffered by one, in its own flow type.
 */
package com.quarador.net

import android.content.Context
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import com.quarador.util.AndroidCompat
import com.quarador.coroutine.AllocationType
import com.quarador.telephony.cell.fallback.ExceptionReporter
import com.quarador.crypto.format.TimeFormatter
import com.quarador.jobs.StatusEvent
import com.quarador.jobs.WifiSource
import com.quarador.jobs.strategy.AllocationState
import com.quarador.jobs.strategy.FastStrategy
import com.quarador.jobs.strategy.OfflineStrategy
import com.quarador.jobs.strategy.SlowStrategy
import com.quarador.analytics.JsonKeys
import com.quarador.monitor.NetworkProvider
import com.quarador.monitor.network.NetworkMonitor
import com.quarador.session.Callback2
import com.quarador.data.FlagSet
import com.quarador.data.NoOpSentinel
import com.quarador.sorting.base.CellularSource
import com.quarador.sorting.base.RemoteSource
import com.quarador.sorting.base.impl.AbstractSentinel
import com.quarador.sync.model.item.OnboardEntity
import com.quarador.util.VpnSource
import com.quarador.util.callback.NoOpAction
import java.net.NetworkInterface
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow

class NetworkStateReader(
    private val context: Context,
    private val isNetworkAvailable: () -> Boolean,
    private val isLocationPermitted: () -> Boolean,
    private val connectivityProvider: NetworkProvider,
    private val redactBssid: Boolean
) : Callback2 {

    private val initialized = AtomicBoolean(false)

    /**
     * Created on first access, which happens only in readWifiInfo after its permission and
     * connectivity checks pass, so no WifiManager is obtained when those checks fail.
     */
    private val wifiManager: Lazy<WifiManager?> = lazy(WifiManagerInitializer(this))
    private val stateEvents = MutableSharedFlow<Any>(replay = 1)

    private val isLegacyApi: () -> Boolean = TrueProvider.INSTANCE
    private val isPostQ: () -> Boolean = PostQProvider.INSTANCE

    /**
     * Returns null unless location is permitted, ACCESS_FINE_LOCATION is granted and Wi-Fi is
     * judged connected. Before Q that is decided by isNetworkTypeConnected; from Q on it uses the
     * archived flag of getActiveNetwork, where a null result counts as not connected.
     */
    fun readWifiInfo(allocationType: AllocationType): OnboardEntity? {
        if (!isLocationPermitted()) return null

        if (AndroidCompat.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
            val wifiConnected = if (!isPostQ()) {
                val x = isNetworkTypeConnected(1)
                x
            } else {
                getActiveNetwork()?.archived == true
            }

            if (wifiConnected) {
                // A null WifiManager or null connectionInfo gives null. An exception from
                // connectionInfo is reported and also gives null.
                return runCatching { wifiManager.value?.connectionInfo }
                    .onFailure { e -> ExceptionReporter.handleCancellation(e) }
                    .getOrNull()
                    ?.let { info ->
                        val timestamp = System.currentTimeMillis()
                        // This is a separate clock read from timestamp, so the two values can
                        // differ by a millisecond or more.
                        val createdAt = System.currentTimeMillis()
                        // With redactBssid set, the entity stores null in place of the BSSID,
                        // while the SSID is always kept.
                        val bssid = if (redactBssid) null else info.bssid
                        OnboardEntity(
                            0L,
                            "outline",
                            createdAt,
                            bssid,
                            info.ssid,
                            timestamp,
                            TimeFormatter.format(createdAt),
                            false,
                            allocationType
                        )
                    }
            }
        }

        return null
    }

    fun observeCellularNetworks(): DistinctFlow {
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addCapability(12)
            .build()
        // buffer(1) lets the upstream producer run one element ahead of a slow collector instead
        // of suspending on each emit.
        return DistinctFlow(
            observeNetworks(
                networkRequest = request,
                sentinel = CellularSource.INSTANCE,
                factory = NoOpSentinel.instance
            ).buffer(1)
        )
    }

    /**
     * The condition is checked once, when this method is called, not when the flow is collected. A
     * flow obtained before Q or while isNetworkAvailable is false therefore stays empty and
     * completes at once, even if those conditions change later.
     */
    fun <T> observeNetworks(
        networkRequest: NetworkRequest,
        sentinel: RemoteSource,
        factory: AbstractSentinel
    ): Flow<T> {
        return if (isPostQ() && isNetworkAvailable()) {
            flow(observeNetworksBlock(sentinel, factory, this, networkRequest))
        } else emptyFlow()
    }

    /**
     * A null ConnectivityManager or network array becomes an empty list and gives false. Any
     * exception, including a failed cast to NetworkMonitor, is reported and also gives false,
     * because getOrNull() yields null and null == true is false.
     */
    fun isNetworkTypeConnected(type: Int): Boolean {
        return runCatching {
            ((connectivityProvider as NetworkMonitor).connectivityManager?.allNetworkInfo?.toList() ?: emptyList())
                .any { networkInfo ->
                    networkInfo.isConnected && networkInfo.type == type
                }
        }
            .onFailure { ExceptionReporter.handleCancellation(it) }
            .getOrNull() == true
    }

    fun observeWifiNetworks(): BufferedFlow {
        val request = NetworkRequest.Builder()
            .addTransportType(1)
            .addCapability(12)
            .build()
        return BufferedFlow(
            observeNetworks(
                networkRequest = request,
                sentinel = WifiSource.INSTANCE,
                factory = StatusEvent.INSTANCE
            ).buffer(1)
        )
    }

    fun observeVpnNetworks(): OnEachFlow {
        val request = NetworkRequest.Builder()
            .addTransportType(4)
            .removeCapability(15)
            .addCapability(12)
            .build()
        return OnEachFlow(
            observeNetworks(
                networkRequest = request,
                sentinel = VpnSource.INSTANCE,
                factory = NoOpAction.INSTANCE
            ).buffer(1)
        )
    }

    fun getActiveNetwork(): FlagSet? {
        // This cast is outside runCatching, so the method requires connectivityProvider to be a
        // NetworkMonitor and throws otherwise.
        val connectivityProvider = connectivityProvider as NetworkMonitor

        return if (!isLegacyApi()) {
            if (!isPostQ()) {
                // In this branch no network is looked up, and null goes straight to transportsOf.
                connectivityProvider.transportsOf(null)
            } else {
                // First network whose info reports it as connected
                val preQ = connectivityProvider.allNetworks().firstOrNull { network ->
                    runCatching {
                        connectivityProvider.networkInfoOf(network)?.isConnected == true
                    }
                        .onFailure { e -> ExceptionReporter.handleCancellation(e) }
                        .getOrNull() == true
                }
                // If no network reports connected, preQ is null, and this call matches the pre-Q
                // branch above.
                connectivityProvider.transportsOf(preQ)
            }
        } else {
            // If activeNetwork() throws, the error is reported and transportsOf receives null.
            val activeNetwork = runCatching { (connectivityProvider as NetworkMonitor).activeNetwork() }
                .onFailure { e -> ExceptionReporter.handleCancellation(e) }
                .getOrNull()

            (connectivityProvider as NetworkMonitor).transportsOf(activeNetwork)
        }
    }

    /**
     * Collapses a three-valued connectivity check into a strategy: true gives OfflineStrategy,
     * null gives FastStrategy and false gives SlowStrategy.
     */
    fun getConnectionType(): AllocationState {
        val isConnected: Boolean? = if (!isPostQ()) {
            val wifiInterfaces = runCatching {
                // getNetworkInterfaces can return null or throw. In either case Collections.list
                // fails, and getOrElse substitutes an empty list.
                Collections.list(NetworkInterface.getNetworkInterfaces())
            }.getOrElse { emptyList() }

            // No matching interface that is up leaves the state unknown
            val upInterface = wifiInterfaces.firstOrNull { networkInterface ->
                networkInterface.isUp && (
                        JsonKeys.key("parameter") in networkInterface.name ||
                                JsonKeys.key("peers") in networkInterface.name ||
                                JsonKeys.key("periodic_request") in networkInterface.name
                        ) }
            // This branch yields only true or null, never false.
            if (upInterface != null) true else null
        } else {

            // This branch yields only true or false, never null. A null result from
            // getActiveNetwork counts as false.
            getActiveNetwork()?.interfaceUp == true
        }

        // For example, before Q with no matching interface up the value is null, giving
        // FastStrategy; from Q on with no active network it is false, giving SlowStrategy.
        return when (isConnected) {
            true -> {
                OfflineStrategy.INSTANCE
            }
            null -> {
                FastStrategy.INSTANCE
            }
            false -> {
                SlowStrategy.INSTANCE
            }
        }
    }

}
