/*
 * Marker type for event calls; extends Serializable so implementations can be serialized.
 */
package com.melraren.peace.meditations.base.event;

import java.io.Serializable;

public interface BaseCall extends Serializable {
}
