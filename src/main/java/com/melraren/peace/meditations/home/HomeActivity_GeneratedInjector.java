/*
 * Component entry point that fills HomeActivity's injectable fields.
 */
package com.melraren.peace.meditations.home;

public interface HomeActivity_GeneratedInjector {

  void injectHomeActivity(HomeActivity homeActivity);
}
