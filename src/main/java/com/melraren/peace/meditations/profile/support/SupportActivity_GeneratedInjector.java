/*
 * The component implements this so Hilt_SupportActivity can inject SupportActivity fields.
 */
package com.melraren.peace.meditations.profile.support;

public interface SupportActivity_GeneratedInjector {
  void injectSupportActivity(SupportActivity supportActivity);
}
