/*
 * Creates MainModule instances through newInstance(), using its no-argument constructor; this
 * holder itself cannot be instantiated.
 */
package com.melraren.peace.meditations;

public final class MainModule_Proxy {
  private MainModule_Proxy() {}

  public static MainModule newInstance() {
    return new MainModule();
  }
}
