/*
 * Declares one method that implementers run on a supplied MainApplication instance.
 */
package com.melraren.peace.meditations;

public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication mainApplication);
}
