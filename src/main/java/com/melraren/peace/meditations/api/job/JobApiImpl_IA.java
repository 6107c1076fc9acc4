/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.melraren.peace.meditations.api.job;

public final class JobApiImpl_IA {}
