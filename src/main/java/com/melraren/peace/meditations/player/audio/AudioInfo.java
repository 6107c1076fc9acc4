/*
 * Describes one audio track, which may be voice, silence, SFX or background music, and works out
 * where to play it from: a bundled asset, a local file, or neither, in which case existLocally is
 * false. resolve picks the source and may read the duration, and getUri, getOrCreateFile and
 * getDownloadLinkDynamic then use the chosen path. Instances cross to the player service as
 * Parcelables. Equality goes by audio name, while sort order goes by order.
 */
package com.melraren.peace.meditations.player.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.melraren.peace.meditations.BuildConfig;
import com.melraren.peace.meditations.api.account.Gender;
import com.melraren.peace.meditations.api.audio.type.SilenceAudioType;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.io.File;
import java.io.IOException;

public class AudioInfo implements Parcelable, Comparable<AudioInfo> {

	public static final Creator<AudioInfo> CREATOR = new Creator<AudioInfo>() {
		@Override
		public AudioInfo createFromParcel(Parcel in) {
			return new AudioInfo(in);
		}

		@Override
		public AudioInfo[] newArray(int size) {
			return new AudioInfo[size];
		}
	};

	private final transient boolean muteLogs = true;

	private final String locale;
	private final String audio;
	private final Gender gender;

	private String path;
	/**
	 * isAsset and existLocally start true and are narrowed by resolve, so before resolve runs they
	 * do not reflect the real file.
	 */
	private boolean isAsset = true;
	private boolean existLocally = true;
	private boolean isBackgroundMusic = false;
	private boolean isSFX1 = false;
	private boolean isSFX2 = false;
	private int order;
	private long length = 0;
	/**
	 * Decides whether length and hasLength are written to the parcel; SessionPlayerManager.load
	 * sets it.
	 */
	private boolean forPlayer;
	private boolean hasLength;

	/**
	 * Not parcelled, so after unparcelling it stays null until getOrCreateFile runs again.
	 */
	private transient File file;

	protected AudioInfo(Parcel in) {
		locale = in.readString();
		audio = in.readString();
		gender = (Gender) in.readValue(Gender.class.getClassLoader());
		path = in.readString();
		isAsset = in.readByte() != 0;
		existLocally = in.readByte() != 0;
		isBackgroundMusic = in.readByte() != 0;
		isSFX1 = in.readByte() != 0;
		isSFX2 = in.readByte() != 0;
		order = in.readInt();
		forPlayer = in.readByte() != 0;
		// forPlayer is read before this check, as in writeToParcel, so both sides agree on whether
		// the two extra fields are present.
		if (forPlayer) {
			hasLength = in.readByte() != 0;
			length = in.readLong();
		}
	}

	public AudioInfo(String locale, String audioFile, Gender gender) {
		this.locale = locale;
		this.audio = audioFile;
		this.gender = gender;
		parseSFX(audioFile);
	}

	public void markAsBackgroundMusic() {
		this.isBackgroundMusic = true;
	}

	public void resolve(Context context) {
		resolve(context, false);
	}

	/**
	 * The asset lookup runs first, and the local download path is built and checked only when no
	 * asset opens, which is always the case for SFX. The asset descriptor stays open until length
	 * parsing is done and is closed at the end.
	 */
	public void resolve(Context context, boolean parseLength) {
		AssetManager assetManager = context.getAssets();
		boolean isSFX = isSFX();
		AssetFileDescriptor fileDescriptor = parseFromAsset(assetManager, isSFX);

		File file = null;

		if (!existLocally) {
			if (isBackgroundMusic)
				path = AppUtils.resolveLocalMusicPath(context, audio);
			else if (isSFX)
				path = AppUtils.resolveLocalSFXPath(context, audio);
			else
				path = AppUtils.resolveLocalAudioPath(context, locale, audio, gender);

			file = new File(path);
			// A zero-length file counts as missing and is deleted. For example, an empty file just
			// created by getOrCreateFile is removed here and reported as not existing.
			existLocally = file.exists() && file.length() > 0;

			if (!existLocally)
				file.delete();

			isAsset = false;
		}

		// The duration is read only when asked for, not already known, and the track is available.
		// Background music is skipped.
		if (parseLength && !hasLength() && existLocally && !isBackgroundMusic)
			parseLength(isAsset ? fileDescriptor : file);

		if (fileDescriptor != null) {
			try {
				fileDescriptor.close();
			} catch (IOException ignore) {
			}
		}
	}

	/**
	 * SFX skip the asset lookup. For other tracks, a failed openFd marks the track as neither
	 * asset nor local, which sends resolve on to the local path.
	 */
	private AssetFileDescriptor parseFromAsset(AssetManager assetManager, boolean isSFX) {
		AssetFileDescriptor fd = null;
		if (isSFX) {
			existLocally = false;
			isAsset = false;
			return null;
		}

		try {
			path = isBackgroundMusic ? AppUtils.resolveAssetMusicPath(audio) : AppUtils.resolveAssetAudioPath(locale, audio, gender);
			fd = assetManager.openFd(path);
			existLocally = true;
		} catch (IOException ignore) {
			existLocally = false;
			isAsset = false;
		}

		return fd;
	}

	/**
	 * Returns null for assets and when the file cannot be created. Otherwise it creates the parent
	 * folders and an empty file at path if needed, then caches it. path must already have been set
	 * by resolve.
	 */
	public File getOrCreateFile() {
		if (isAsset)
			return null;

		if (file != null)
			return file;

		File parent = new File(path);
		if (!parent.exists()) {
			parent.getParentFile().mkdirs();
			try {
				parent.createNewFile();
			} catch (IOException e) {
				Logger.logEx(e, "Failed to create an audio file: %s", parent.getName());
				return null;
			}
		}

		file = parent;
		return file;
	}

	public Uri getUri() {
		// Assets get a URI built by AppUtils from the asset path; local tracks parse path
		// directly.
		return isAsset() ? AppUtils.buildAssetUri(path) : Uri.parse(path);
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public boolean isAsset() {
		return isAsset;
	}

	public boolean isSFX() {
		return isSFX1 || isSFX2;
	}

	public boolean isSFX1() {
		return isSFX1;
	}

	public boolean isSFX2() {
		return isSFX2;
	}

	public boolean existLocally() {
		return existLocally;
	}

	public void deleteLocalFile() {
		if (file != null)
			file.delete();
		existLocally = false;
		file = null;
	}

	public String getDownloadLinkDynamic() {
		if (isBackgroundMusic)
			return String.format("%s%s", BuildConfig.SERVER_URL + "/app-audio/AndroidMusic/", audio);
		else if (isSFX())
			return String.format("%s%s", BuildConfig.SERVER_URL + "/app-audio/SFX/", audio);
		else
			return AppUtils.getVoiceFileLink(locale, audio, gender);
	}

	public String getAudio() {
		return audio;
	}

	public String getPath() {
		return path;
	}

	/**
	 * True only for a silence entry marked as background music.
	 */
	public boolean isEmpty() {
		return isSilence() && isBackgroundMusic;
	}

	public boolean isSilence() {
		return SilenceAudioType.isSilence(audio);
	}

	public void setLength(long length) {
		this.length = length;
		hasLength = true;
	}

	public long getLength() {
		return length;
	}

	/**
	 * A stored length of 0 counts as unknown, even after setLength(0).
	 */
	public boolean hasLength() {
		return (length != 0) && hasLength;
	}

	public void markForPlayer() {
		forPlayer = true;
	}

	/**
	 * Accepts either the open asset descriptor or a local File. Anything else reaches
	 * extractMetadata with no source, and any exception is only logged. The length stays unset
	 * when the duration metadata is missing or cannot be parsed.
	 */
	private void parseLength(Object fileOrDescriptor) {
		MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

		try {
			if (fileOrDescriptor instanceof AssetFileDescriptor) {
				AssetFileDescriptor fileDescriptor = (AssetFileDescriptor) fileOrDescriptor;
				mediaMetadataRetriever.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			} else if (fileOrDescriptor instanceof File) {
				File file = (File) fileOrDescriptor;
				mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
			}

			String durationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			if (durationStr != null)
				setLength(Long.parseLong(durationStr));
		} catch (Exception e) {
			Logger.logEx(e, "Failed to parse audio length: %s/%s", locale, audio);
		} finally {
			try {
				// close exists only from Android 10 onward; release is called on every version.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
					mediaMetadataRetriever.close();
				mediaMetadataRetriever.release();
			} catch (Exception e) {
				Logger.logEx(e, "Failed to parse audio length: %s/%s", locale, audio);
			}
		}
	}

	private void parseSFX(String audioFile) {
		if (audioFile.startsWith("SFX1_")) {
			isSFX1 = true;
		} else if (audioFile.startsWith("SFX2_")) {
			isSFX2 = true;
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(locale);
		dest.writeString(audio);
		dest.writeValue(gender);
		dest.writeString(path);
		dest.writeByte((byte) (isAsset ? 1 : 0));
		dest.writeByte((byte) (existLocally ? 1 : 0));
		dest.writeByte((byte) (isBackgroundMusic ? 1 : 0));
		dest.writeByte((byte) (isSFX1 ? 1 : 0));
		dest.writeByte((byte) (isSFX2 ? 1 : 0));
		dest.writeInt(order);
		dest.writeByte((byte) (forPlayer ? 1 : 0));
		if (forPlayer) {
			dest.writeByte((byte) (hasLength ? 1 : 0));
			dest.writeLong(length);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return "AudioInfo{" +
				"audio='" + audio + '\'' +
				", path='" + path + '\'' +
				", isAsset=" + isAsset +
				", exist=" + existLocally +
				", isMusic=" + isBackgroundMusic +
				", file=" + file +
				'}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if ((o == null) || (getClass() != o.getClass()))
			return false;
		AudioInfo audioInfo = (AudioInfo) o;
		// Equality and hash use only the audio name, so repeated entries such as the same silence
		// chunk compare equal.
		return audio.equals(audioInfo.audio);
	}

	@Override
	public int hashCode() {
		return audio.hashCode();
	}

	@Override
	public int compareTo(AudioInfo other) {
		// Sorting uses the order set by SessionPlayerManager.load and ignores equals.
		return Integer.compare(order, other.order);
	}
}
