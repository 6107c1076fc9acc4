/*
 * Declares an empty final class with no members, so it cannot be subclassed.
 */
package com.melraren.peace.meditations;

public final class MainApplication_ComponentTreeDeps {
}
