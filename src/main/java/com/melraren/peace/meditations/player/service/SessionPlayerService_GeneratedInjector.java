/*
 * Lets the dependency injector fill a SessionPlayerService's injected fields.
 */
package com.melraren.peace.meditations.player.service;

public interface SessionPlayerService_GeneratedInjector {
  void injectSessionPlayerService(SessionPlayerService sessionPlayerService);
}
