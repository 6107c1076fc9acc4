/*
 * Ramps a player's volume in or out by a fixed step on each update() call. The step size assumes
 * update() runs once per updateInterval. setFade picks the direction and start volume, and when a
 * fade out reaches zero the player is paused.
 */
package com.melraren.peace.meditations.player.api.effects;

import androidx.media3.common.Player;

import com.melraren.peace.meditations.player.api.PlayerType;
import com.melraren.peace.meditations.utils.Logger;

public class PlayerFader {

	private final PlayerType playerType;
	private final Player player;
	private final long updateInterval;

	private FadeState fadeState;
	private long fadeDuration;
	float currentVolume;
	private float maxVolume;

	public PlayerFader(PlayerType playerType, Player player, long updateInterval) {
		this.playerType = playerType;
		this.player = player;
		this.updateInterval = updateInterval;
		this.fadeState = FadeState.NONE;
	}

	public void setFade(FadeState state, long fadeDuration) {
		setFade(state, fadeDuration, 1);
	}

	/**
	 * IN starts from silence and OUT starts from maxVolume. NONE leaves the volume as it is and
	 * only stops further steps.
	 */
	public void setFade(FadeState fadeState, long fadeDuration, float maxVolume) {
		this.fadeState = fadeState;
		this.fadeDuration = fadeDuration;
		this.maxVolume = maxVolume;

		if (fadeState == FadeState.IN) {
			player.setVolume(0);
			currentVolume = 0;
		} else if (fadeState == FadeState.OUT) {
			player.setVolume(maxVolume);
			currentVolume = maxVolume;
		}

		Logger.i("%s update fade state: %s. Duration: %d. Current vol: %f", playerType, fadeState, fadeDuration, player.getVolume());
	}

	public void update() {
		// Nothing changes while the player is paused, so a ramp resumes where it stopped.
		if ((fadeState == FadeState.NONE) || !player.isPlaying())
			return;
		// This uses long division: 3000 ms over 100 ms gives 30 steps of 1/30 each for maxVolume
		// 1. A duration shorter than the interval makes the divisor 0 and the step infinite, so
		// clamping finishes the ramp in one call.
		float step = maxVolume / (fadeDuration / updateInterval);
		switch (fadeState) {
			case IN:
				currentVolume += step;
				break;
			case OUT:
				currentVolume -= step;
				break;
		}

		if (currentVolume < 0)
			currentVolume = 0;
		if (currentVolume > maxVolume)
			currentVolume = maxVolume;

		player.setVolume(currentVolume);
		Logger.i("%s fade progress: %s, Set volume: %f. Step: %f", playerType, fadeState, currentVolume, step);

		// The clamping above is what lets these exact float comparisons be reached.
		if ((currentVolume == maxVolume) || (currentVolume == 0)) {
			boolean stopPlayer = fadeState == FadeState.OUT;
			if (stopPlayer)
				player.setPlayWhenReady(false);

			fadeState = FadeState.NONE;
			Logger.i("%s fade correction completed. State: %s, Volume: %f. Stop: %s", playerType, fadeState, currentVolume, stopPlayer);
		}
	}
}
