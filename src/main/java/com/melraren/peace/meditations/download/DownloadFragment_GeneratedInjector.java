/*
 * Declares the injection entry point that supplies DownloadFragment's dependencies.
 */
package com.melraren.peace.meditations.download;

public interface DownloadFragment_GeneratedInjector {
  void injectDownloadFragment(DownloadFragment downloadFragment);
}
