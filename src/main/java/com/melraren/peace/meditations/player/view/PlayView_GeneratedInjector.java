/*
 * The injection hook through which Hilt fills PlayView's fields.
 */
package com.melraren.peace.meditations.player.view;

public interface PlayView_GeneratedInjector {
  void injectPlayView(PlayView playView);
}
