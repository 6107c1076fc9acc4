/*
 * Declares the single hook Hilt calls to inject a NotificationsFragment's fields.
 */
package com.melraren.peace.meditations.profile.fragments;

public interface NotificationsFragment_GeneratedInjector {
  void injectNotificationsFragment(NotificationsFragment notificationsFragment);
}
