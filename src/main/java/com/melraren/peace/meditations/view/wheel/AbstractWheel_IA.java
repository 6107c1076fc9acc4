/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.melraren.peace.meditations.view.wheel;

public final class AbstractWheel_IA {

}
