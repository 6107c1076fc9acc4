/*
 * Declares an empty public final class with no fields, constructors or methods.
 */
package com.melraren.peace.meditations;

public final class DaggerMainApplication_HiltComponents_SingletonC_IA {
}
