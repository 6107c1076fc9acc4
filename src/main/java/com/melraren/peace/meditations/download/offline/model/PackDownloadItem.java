/*
 * Tracks the download state of one pack, or of a chunk of its audio, together with the audio still
 * missing locally and the distinct session zip links. update() must run first. It sets uuid,
 * titles and availability, then picks HOLD for a fully unavailable pack, PROGRESS when the binder
 * has an active job for the uuid, COMPLETE when no audio is missing, and READY otherwise. asChunk,
 * asChunkEnd and merge split or rejoin downloadList across items sharing the pack uuid. The title
 * and the Pack are not parceled.
 */
package com.melraren.peace.meditations.download.offline.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.download.offline.service.binder.DownloadBinderApi;
import com.melraren.peace.meditations.download.offline.utils.DownloadOfflineUtils;
import com.melraren.peace.meditations.player.audio.AudioInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.melraren.peace.meditations.download.offline.model.DownloadUIState.COMPLETE;
import static com.melraren.peace.meditations.download.offline.model.DownloadUIState.HOLD;
import static com.melraren.peace.meditations.download.offline.model.DownloadUIState.PROGRESS;
import static com.melraren.peace.meditations.download.offline.model.DownloadUIState.READY;

/**
 * Download item of a single pack, or of a chunk of its audio files.
 */
public class PackDownloadItem implements BaseDownload, Parcelable {

    private DownloadUIState downloadState;
    private String uuid;
    private String masterUuid;
    private String title;
    private String downloadTitle;
    /**
     * False for packs reported fully unavailable; the master counts those as on hold.
     */
    private boolean isAvailableDownload;
    /**
     * True only for items made by the chunk constructor, which have no pack, titles or state.
     */
    private boolean isChunk;
    /**
     * Set by asChunkEnd on the original item, which then carries the last slice of audio.
     */
    private boolean isChunkEnd;

    /**
     * Set only by the pack constructor; null for chunks and for items read from a parcel.
     */
    private transient Pack pack;

    /**
     * Lookup of audio by id across all sessions, supplied by update(); ids absent from it are
     * skipped.
     */
    private transient Map<String, AudioInfo> aggregatedAudioFromAllSessions;

    private final List<AudioInfo> downloadList;

    private final List<String> zipFiles;

    /**
     * Package-private and used by MasterDownloadItem; every field except pack stays unset until
     * update().
     */
    PackDownloadItem(Pack pack) {
        this.pack = pack;
        zipFiles = new ArrayList<>();
        downloadList = new ArrayList<>();
    }

    /**
     * Copies the sublist's elements into a new list and reuses the pack uuid; masterUuid, titles
     * and state stay null.
     */
    public PackDownloadItem(String packUuid, List<AudioInfo> subList) {
        this.isChunk = true;
        this.uuid = packUuid;
        zipFiles = new LinkedList<>();
        downloadList = new LinkedList<>();
        this.downloadList.addAll(subList);
    }

    /**
     * The uuid must be assigned before hasActiveJob is asked. updateCompletedList runs only for
     * available packs with no active job, so in the HOLD and PROGRESS cases both lists keep their
     * previous contents.
     */
    public void update(DownloadBinderApi downloadBinder, String masterUuid, String prefix, Map<String, AudioInfo> aggregatedAudioFromAllSessions) {
        this.uuid = DownloadOfflineUtils.createUniqueId(pack);
        this.title = pack.getTitle();
        this.masterUuid = masterUuid;
        // Example: prefix "Downloading Calm" and title "Breath" give "Downloading Calm : Breath".
        this.downloadTitle = prefix + " : " + title;
        final boolean phantom = pack.isFullUnavailable();
        this.isAvailableDownload = !phantom;
        this.aggregatedAudioFromAllSessions = aggregatedAudioFromAllSessions;
        if (phantom) {
            this.downloadState = HOLD;
        } else if (downloadBinder.hasActiveJob(uuid)) {
            this.downloadState = PROGRESS;
        } else if (updateCompletedList()) {
            this.downloadState = COMPLETE;
        } else {
            this.downloadState = READY;
        }
    }

    @Override
    public void updateState(DownloadUIState state) {
        // Unlike the master, this stores the given state; the master reflects it only on its next
        // updateState or invalidate.
        downloadState = state;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public DownloadUIState getDownloadState() {
        return downloadState;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    public String getDownloadTitle() {
        return downloadTitle;
    }

    public List<AudioInfo> getDownloadList() {
        return downloadList;
    }

    public List<String> getZipFiles() {
        return zipFiles;
    }

    /**
     * All three conditions must hold, so a FAILED, COMPLETE or HOLD pack is never queued from
     * here, even when no job is running.
     */
    public boolean couldBePlacedOnQueue(DownloadBinderApi downloadBinder) {
        return !downloadBinder.hasActiveJob(uuid)
                && isAvailableDownload
                && getDownloadState() == READY;
    }

    boolean isAvailableDownload() {
        return this.isAvailableDownload;
    }

    /**
     * Leaves this item unchanged and returns a new chunk that holds the given audio under the same
     * uuid.
     */
    public PackDownloadItem asChunk(List<AudioInfo> list) {
        return new PackDownloadItem(uuid, list);
    }

    /**
     * Mutates and returns this item: its download list is replaced by the given slice, and it is
     * flagged as the final chunk.
     */
    public PackDownloadItem asChunkEnd(List<AudioInfo> list) {
        this.isChunkEnd = true;
        this.downloadList.clear();
        this.downloadList.addAll(list);
        return this;
    }

    /**
     * Appends each cached item's audio in order without removing duplicates; the cached items are
     * not changed.
     */
    public PackDownloadItem merge(List<PackDownloadItem> downloadingCache) {
        for (PackDownloadItem downloadPack : downloadingCache) {
            this.downloadList.addAll(downloadPack.getDownloadList());
        }
        return this;
    }

    @Override
    public boolean isMaster() {
        return false;
    }

    public boolean isChunk() {
        return this.isChunk;
    }

    public boolean isChunkEnd() {
        return this.isChunkEnd;
    }

    /**
     * Clears both lists, then walks every session. Non-empty zip links go into a set, so each link
     * is kept once. Audio ids found in the map but missing on disk are added to downloadList. An
     * empty result means nothing is missing, which update() treats as COMPLETE.
     */
    private boolean updateCompletedList() {
        zipFiles.clear();
        downloadList.clear();
        // This local set shadows the field of the same name; this.zipFiles below refers to the
        // list.
        Set<String> zipFiles = new HashSet<>();
        for (final Session session : pack.getSessions()) {
            final String zipDownloadLink = session.getFile();
            if (!TextUtils.isEmpty(zipDownloadLink)) {
                zipFiles.add(zipDownloadLink);
            }
            for (String audioId : session.getAudio()) {
                final AudioInfo audioInfo = aggregatedAudioFromAllSessions.get(audioId);
                if (audioInfo != null && !audioInfo.existLocally()) {
                    downloadList.add(audioInfo);
                }
            }
        }
        this.zipFiles.addAll(zipFiles);
        return downloadList.isEmpty();
    }

    ///////////////////////////////////
    ///             Parcel          ///
    ///////////////////////////////////

    private PackDownloadItem(Parcel in) {
        // Fields are read in the exact order writeToParcel writes them; title is not in the parcel
        // and stays null.
        downloadState = (DownloadUIState) in.readValue(DownloadUIState.class.getClassLoader());
        uuid = in.readString();
        masterUuid = in.readString();
        downloadTitle = in.readString();
        isAvailableDownload = in.readByte() != 0;
        isChunk = in.readByte() != 0;
        isChunkEnd = in.readByte() != 0;
        // A 0x01 marker precedes a present list; 0x00 means the list was null, and it is restored
        // as null.
        if (in.readByte() == 0x01) {
            downloadList = new ArrayList<>();
            in.readList(downloadList, AudioInfo.class.getClassLoader());
        } else {
            downloadList = null;
        }
        if (in.readByte() == 0x01) {
            zipFiles = new ArrayList<>();
            in.readStringList(zipFiles);
        } else {
            zipFiles = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue also accepts the null state of an item that has not been updated yet.
        dest.writeValue(downloadState);
        dest.writeString(uuid);
        dest.writeString(masterUuid);
        dest.writeString(downloadTitle);
        dest.writeByte((byte) (isAvailableDownload ? 0x01 : 0x00));
        dest.writeByte((byte) (isChunk ? 0x01 : 0x00));
        dest.writeByte((byte) (isChunkEnd ? 0x01 : 0x00));
        if (downloadList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(downloadList);
        }
        if (zipFiles == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeStringList(zipFiles);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PackDownloadItem> CREATOR = new Creator<PackDownloadItem>() {
        @Override
        public PackDownloadItem createFromParcel(Parcel in) {
            return new PackDownloadItem(in);
        }

        @Override
        public PackDownloadItem[] newArray(int size) {
            return new PackDownloadItem[size];
        }
    };
}
