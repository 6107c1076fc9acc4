/*
 * Direction of a volume ramp applied by PlayerFader; NONE means no ramp is running.
 */
package com.melraren.peace.meditations.player.api.effects;

public enum FadeState {
	IN,
	OUT,
	NONE
}
