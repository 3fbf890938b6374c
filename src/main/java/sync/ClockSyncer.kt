package sync

import app.clock.ValueCache
import app.clock.register
import com.melmerio.logstreamer.SFTimber
import com.melmerio.streamfully.User
import io.reactivex.Scheduler

/**
 * The settings of one StreamFully client ([tag] is its name): user, country and profiling
 * permission. Instances are shared per tag through [instanceCache].
 */
class ClockSyncer(
    val tag: String,
    private val logger: SFTimber,
    private val ioScheduler: Scheduler,
) {
    @Volatile
    var country: String? = null

    @Volatile
    var profilingPermission: Boolean = false
        set(value) {
            field = value
            logger.d("StreamFully [$tag] profiling permission = [$value]")
        }

    @Volatile
    var user: User? = null

    /** The app id whose stored events a background upload sends. */
    val uploadTag: String get() = tag

    /** Whether device identifiers such as the advertising id may be collected. */
    fun isEnabled(): Boolean = profilingPermission

    class InstanceCache internal constructor(private val cache: ValueCache) {
        fun getOrPut(key: String, value: ClockSyncer): ClockSyncer = cache.register(key, value)
    }

    companion object {
        private val instances = InstanceCache(ValueCache())

        fun instanceCache(): InstanceCache = instances
    }
}
