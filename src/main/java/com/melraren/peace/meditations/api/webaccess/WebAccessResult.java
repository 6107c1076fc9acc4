package com.melraren.peace.meditations.api.webaccess;

/** Result of a web access check. */
public enum WebAccessResult { ACTIVE, NONE, UNAVAILABLE, RATE_LIMITED, SKIPPED }
