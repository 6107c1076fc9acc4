/*
 * Declares an empty final class with no fields or methods.
 */
package com.melraren.peace.meditations.download.offline.model;

public final class MasterDownloadItem_IA {}
