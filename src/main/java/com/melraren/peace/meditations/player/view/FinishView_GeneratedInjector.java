/*
 * Declares the hook a component calls to inject a FinishView's dependencies.
 */
package com.melraren.peace.meditations.player.view;

public interface FinishView_GeneratedInjector {
  void injectFinishView(FinishView finishView);
}
