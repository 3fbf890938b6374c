/*
 * Returns the shared Fetcher.INSTANCE as the NotificationsService.
 */
package com.quarador;

import com.quarador.coroutine.Fetcher;

import org.jetbrains.annotations.NotNull;

public final class NotificationsHolder {
    @NotNull
    public static final NotificationsService getNotificationsService() {
        return Fetcher.INSTANCE;
    }
}
