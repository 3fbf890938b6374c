/*
 * Supplies a user id built by formatting the url from the mgm section of the menu remote config.
 * It logs a member-get-member tracking event each time an id is requested. The same section's
 * enabled flag answers isEnabled.
 */
package it.jalvatia.android.ui.drawer.repository

import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.membergetmember.MemberGetMemberEvent
import com.melretec.sftracker.dvc.session.identifiers.MenuSessionIdentifier
import it.jalvatia.android.ui.common.repositories.utils.UserIdFormatter
import it.jalvatia.android.utils.remoteconfig.AppMenuRemoteConfigData

class RemoteConfigUserIdRepository(
    private val formatter: UserIdFormatter,
    private val remoteConfigProvider: RemoteConfigProvider<AppMenuRemoteConfigData>,
    private val tracker: Tracker
) : UserIdRepository {

    /**
     * Resolved lazily on first use, so the provider is queried at most once per instance and never
     * during construction.
     */
    private val remoteConfig by lazy {
        remoteConfigProvider.get().mgm
    }

    override fun requestUserId(onUserIdRetrieved: (String) -> Unit) {
        // The event is logged, with a fixed guest value, before the callback is invoked
        // synchronously below.
        tracker.logEvent(MemberGetMemberEvent(MenuSessionIdentifier, "guest"))
        onUserIdRetrieved(formatter.format(remoteConfig.url))
    }

    override fun isEnabled(): Boolean {
        return remoteConfig.enabled
    }
}
