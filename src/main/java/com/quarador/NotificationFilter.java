/*
 * Marker interface with no members, passed as the optional filter to
 * NotificationsService.notifications.
 */
package com.quarador;

public interface NotificationFilter {
}
