/*
 * Turns a session's audio name list into resolved AudioInfo objects for the player and reports
 * whether any of them still need downloading. It first builds the name list, adding optional
 * premium intro and end items, splitting silences and extending their length. It then resolves the
 * background music and every entry against assets and local storage, and finally hands the result
 * to the callback.
 */
package com.melraren.peace.meditations.player.audio;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.account.Gender;
import com.melraren.peace.meditations.api.audio.AudioSettingsApi;
import com.melraren.peace.meditations.api.audio.type.SilenceAudioType;
import com.melraren.peace.meditations.api.audio.type.SoundAudioType;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.util.LinkedList;
import java.util.List;

public class PrepareAudioJob extends Job {

	/**
	 * Result passed to the callback: the ordered tracks, the optional music and whether anything
	 * is missing locally.
	 */
	public static class PrepareJobResult {
		List<AudioInfo> input;
		AudioInfo backgroundMusic;
		boolean hasToLoad;

		PrepareJobResult(List<AudioInfo> input, AudioInfo backgroundMusic, boolean hasToLoad) {
			this.input = input;
			this.backgroundMusic = backgroundMusic;
			this.hasToLoad = hasToLoad;
		}

		public List<AudioInfo> getAudioList() {
			return input;
		}

		public AudioInfo getBackgroundMusic() {
			return backgroundMusic;
		}

		public boolean hasToLoad() {
			return hasToLoad;
		}
	}

	private final Context context;
	private final Session session;
	private final String musicFile;
	private final String locale;

	private final Observer<PrepareJobResult> callback;
	private final AccountApi accountApi;
	private final AudioSettingsApi audioSettingsApi;
	private final PurchaseApi purchaseApi;

	public PrepareAudioJob(Context context,
	                       String musicFile,
	                       Session session,
	                       LocaleApi localeApi,
	                       AccountApi accountApi,
	                       AudioSettingsApi audioSettingsApi,
	                       PurchaseApi purchaseApi,
	                       Observer<PrepareJobResult> callback) {
		this.context = context;
		this.musicFile = musicFile;
		this.session = session;
		// The locale is captured once at construction, so a later locale change does not affect
		// this job.
		this.locale = localeApi.getLocale();
		this.accountApi = accountApi;
		this.audioSettingsApi = audioSettingsApi;
		this.purchaseApi = purchaseApi;
		this.callback = callback;
	}

	@Override
	public void run() {
		super.run();
		long startTime = System.currentTimeMillis();

		boolean premium = purchaseApi.isPremium();
		// Null when no gender is set, and passed as is to every AudioInfo.
		Gender gender = accountApi.isGenderAvailable() ? accountApi.getGender() : null;
		List<String> originalList = new LinkedList<>(session.getAudio());
		Logger.i("Original list size: %d", originalList.size());

		List<AudioInfo> input = new LinkedList<>();
		List<AudioInfo> needToLoad = new LinkedList<>();

		List<String> introList = new LinkedList<>();
		if (audioSettingsApi.hasIntroGong()) {
			introList.add(SoundAudioType.GONG.getFile());
			Logger.i("Intro sound added.");
		}
		introList.addAll(audioSettingsApi.getIntroSilence().createGap());
		Logger.i("Intro list completed: %d", introList.size());

		List<String> endList = new LinkedList<>(audioSettingsApi.getEndSilence().createGap());
		if (audioSettingsApi.hasEndGong()) {
			endList.add(SoundAudioType.GONG.getFile());
			Logger.i("End sound added.");
		}
		Logger.i("End list completed: %d", endList.size());

		// The intro and end lists are built for everyone but added only for premium users. The
		// intro goes before the first session item.
		if (premium) {
			originalList.addAll(0, introList);
			originalList.addAll(endList);
		}
		Logger.i("Extended list size: %d", originalList.size());

		// Every _60 silence item is replaced by the list that extendLength(_30) returns; all other
		// names pass through unchanged.
		List<String> reducedList = new LinkedList<>();
		for (String string : originalList) {
			SilenceAudioType item = SilenceAudioType.match(string);
			if (item == SilenceAudioType._60) {
				reducedList.addAll(item.extendLength(SilenceAudioType._30));
				continue;
			}
			reducedList.add(string);
		}

		originalList.clear();
		originalList.addAll(reducedList);

		// Premium only: each recognised silence item is replaced by its own extendLength result,
		// so extension also applies to the pieces produced by the split above.
		if (premium && audioSettingsApi.hasAudioLengthExtended()) {
			List<String> lengthExtendedList = new LinkedList<>();
			for (String string : originalList) {
				SilenceAudioType item = SilenceAudioType.match(string);
				if (item != null)
					lengthExtendedList.addAll(item.extendLength(item));
				else
					lengthExtendedList.add(string);
			}
			originalList.clear();
			originalList.addAll(lengthExtendedList);
			Logger.i("Length extended. List size: %d", originalList.size());
		}

		boolean hasToLoad = false;
		AudioInfo backgroundMusic = null;

		// Music is resolved without reading its length. If it is missing, hasToLoad is already
		// true before any voice track is checked.
		if (musicFile != null) {
			backgroundMusic = new AudioInfo(locale, musicFile, gender);
			backgroundMusic.markAsBackgroundMusic();
			backgroundMusic.resolve(context);
			hasToLoad = !backgroundMusic.existLocally();
			if (hasToLoad)
				needToLoad.add(backgroundMusic);
		}

		for (String str : originalList) {
			AudioInfo audioInfo = new AudioInfo(locale, str, gender);
			// Length parsing is requested here, so metadata is read for each available track that
			// lacks a known length.
			audioInfo.resolve(context, true);

			boolean exist = audioInfo.existLocally();
			if (!exist)
				needToLoad.add(audioInfo);
			if (!hasToLoad && !exist)
				hasToLoad = true;
			// Missing tracks are still kept in input, in session order, so the caller sees the
			// full list either way.
			input.add(audioInfo);
		}

		long time = System.currentTimeMillis() - startTime;
		Logger.i("Prepare result. Still need load: %s. Time: %d ms", AppUtils.dumpCollection(needToLoad), time);

		// needToLoad is only logged; the caller can tell what is missing from each item's
		// existLocally. The callback runs on whatever thread runs this job.
		if (callback != null)
			callback.onChanged(new PrepareJobResult(input, backgroundMusic, hasToLoad));
	}
}
