/*
 * Lets the dependency injector fill a DownloadView's injected fields.
 */
package com.melraren.peace.meditations.player.view;

public interface DownloadView_GeneratedInjector {
  void injectDownloadView(DownloadView downloadView);
}
