/*
 * Entry point declaring the method that injects dependencies into a BaseActivity.
 */
package com.melraren.peace.meditations.base;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
