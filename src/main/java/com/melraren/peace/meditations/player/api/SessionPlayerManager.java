/*
 * Static entry point that turns player commands into Intents for SessionPlayerService. Each public
 * method maps to one action string and goes through callToPlayer, which starts the service as a
 * foreground service. Only load attaches extras. A session would normally be loaded before play,
 * pause or seek and ended with release, but nothing here enforces that order.
 */
package com.melraren.peace.meditations.player.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.melraren.peace.meditations.player.audio.AudioInfo;
import com.melraren.peace.meditations.player.service.SessionPlayerService;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class SessionPlayerManager {

	public static void load(Context context,
	                        List<AudioInfo> input,
	                        boolean muteMusic,
	                        AudioInfo musicInfo,
	                        float musicVolume,
	                        float voiceVolume,
	                        int fade,
	                        String title,
	                        String description,
	                        int subCategoryColor) {
		Bundle extras = new Bundle();
		ArrayList<AudioInfo> list = new ArrayList<>();
		int order = 0;
		// Numbers the tracks 0, 1, 2 and so on in input order and flags each one for the player,
		// so the parcel carries their lengths and AudioInfo.compareTo can restore this order. The
		// caller's objects are changed in place, and an empty input still sends an empty list.
		for (AudioInfo info : input) {
			info.setOrder(order);
			info.markForPlayer();
			list.add(info);
			order++;
		}
		// The service looks these values up by these exact key strings. musicInfo may be null and
		// is still stored under its key.
		extras.putParcelableArrayList("uk.co.serenity.guided.meditation.AUDIO_LIST_EXTRA", list);
		extras.putBoolean("uk.co.serenity.guided.meditation.MUTE_MUSIC_EXTRA", muteMusic);
		extras.putParcelable("uk.co.serenity.guided.meditation.BACKGROUND_MUSIC_EXTRA", musicInfo);
		extras.putFloat("uk.co.serenity.guided.meditation.BACKGROUND_MUSIC_VOLUME_EXTRA", musicVolume);
		extras.putFloat("uk.co.serenity.guided.meditation.VOICE_AUDIO_VOLUME_EXTRA", voiceVolume);
		extras.putString("uk.co.serenity.guided.meditation.TITLE_EXTRA", title);
		extras.putString("uk.co.serenity.guided.meditation.DESCRIPTION_EXTRA", description);
		extras.putInt("uk.co.serenity.guided.meditation.FADE_EXTRA", fade);
		extras.putInt("uk.co.serenity.guided.meditation.COLOR_EXTRA", subCategoryColor);
		callToPlayer(context, "uk.co.serenity.guided.meditation.LOAD_SESSION", extras);
	}

	public static void play(Context context) {
		callToPlayer(context, "uk.co.serenity.guided.meditation.PLAY_SESSION");
	}

	public static void pause(Context context) {
		callToPlayer(context, "uk.co.serenity.guided.meditation.PAUSE_SESSION");
	}

	public static void playPause(Context context) {
		callToPlayer(context, "uk.co.serenity.guided.meditation.PLAY_PAUSE_SESSION");
	}

	public static void seekPlayback(Context context, boolean forward) {
		callToPlayer(context, forward ? "uk.co.serenity.guided.meditation.SEEK_FORWARD_SESSION"
				: "uk.co.serenity.guided.meditation.SEEK_BACKWARD_SESSION");
	}

	public static void release(Context context) {
		callToPlayer(context, "uk.co.serenity.guided.meditation.RELEASE_SESSION");
	}

	private static void callToPlayer(Context context, String action) {
		callToPlayer(context, action, null);
	}

	private static void callToPlayer(Context context, String action, Bundle extras) {
		Logger.i("Call to player. Action: %s", action);
		Intent intent = new Intent(context, SessionPlayerService.class);
		intent.setAction(action);
		if (extras != null)
			intent.putExtras(extras);
		// Through ContextCompat this uses startForegroundService on Android 8.0 and later and
		// startService before that. Every command, even pause or release, reaches the service the
		// same way.
		ContextCompat.startForegroundService(context, intent);
	}
}
