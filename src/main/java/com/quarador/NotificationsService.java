/*
 * Service with one continuation-based call that takes a publisher id and list of ids; sdk and
 * filter may be null.
 */
package com.quarador;

import android.content.Context;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;

public interface NotificationsService {
    Object notifications(@NotNull Context context, int publisherId, @NotNull List ids, String sdk, NotificationFilter filter, @NotNull Continuation continuation);
}
