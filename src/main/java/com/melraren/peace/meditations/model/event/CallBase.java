/*
 * Marker type for the enums that tag bus events, bounding the Call parameter of BusBase.
 */
package com.melraren.peace.meditations.model.event;

public interface CallBase {
}
