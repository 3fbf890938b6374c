/*
 * Builds the leave-review objects by hand. Each provide method calls one constructor and returns
 * the result as its interface type. The results chain together: the wrapper from
 * provideRemoteConfigWrapper and the data source from provideReviewDataSource are inputs to
 * provideReviewUseCase. provideLeaveReviewFlow needs only a tracker and a position provider. The
 * class keeps no state, so every call builds a new instance.
 */
package it.jalvatia.android.ui.leavereview.di

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.base.Tracker
import it.jalvatia.android.session.SessionManager
import it.jalvatia.android.ui.leavereview.LeaveReviewUseCase
import it.jalvatia.android.ui.leavereview.LeaveReviewUseCaseImpl
import it.jalvatia.android.ui.leavereview.data.ReviewDataSource
import it.jalvatia.android.ui.leavereview.data.ReviewDataSourceImpl
import it.jalvatia.android.ui.leavereview.flow.LeaveReviewFlow
import it.jalvatia.android.ui.leavereview.flow.LeaveReviewSubmitter
import it.jalvatia.android.utils.remoteconfig.LeaveReviewRemoteConfigProvider

class LeaveReviewModule {

    fun provideReviewDataSource(
        dataStore: DataStore<Preferences>
    ): ReviewDataSource = ReviewDataSourceImpl(dataStore)

    /**
     * The result is typed as LeaveReviewFlow, so callers see only the interface and not
     * LeaveReviewSubmitter.
     */
    fun provideLeaveReviewFlow(
        tracker: Tracker,
        positionProvider: PositionProvider
    ): LeaveReviewFlow = LeaveReviewSubmitter(tracker, positionProvider)

    fun provideReviewUseCase(
        session: SessionManager,
        dataSource: ReviewDataSource,
        remoteConfig: LeaveReviewRemoteConfigProvider
    ): LeaveReviewUseCase = LeaveReviewUseCaseImpl(
        session,
        dataSource,
        remoteConfig
    )

    fun provideRemoteConfigWrapper(
        remoteConfigRepo: RemoteConfigProvider
    ): LeaveReviewRemoteConfigProvider = LeaveReviewRemoteConfigProvider(remoteConfigRepo)
}
