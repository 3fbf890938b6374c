/*
 * Bridge for Kotlin default arguments of NotificationsService.notifications: it resets the
 * defaulted parameters to null according to a bit mask and then calls the service.
 */
package com.quarador;

import android.content.Context;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class NotificationsKt {
    public static Object notifications$default(NotificationsService notificationsService, Context context, int id, List list, String sdk, NotificationFilter notificationFilter, Continuation continuation, int mask, Object handler) {
        // A non-null handler marks a super call with defaults, which this bridge rejects.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: notifications");
        }
        // Bits count parameters from context (1), so 8 is sdk and 16 is filter; for example mask
        // 24 nulls both, and mask 0 passes every argument unchanged.
        if ((mask & 8) != 0) {
            sdk = null;
        }
        if ((mask & 16) != 0) {
            notificationFilter = null;
        }
        return notificationsService.notifications(context, id, list, sdk, notificationFilter, continuation);
    }
}
