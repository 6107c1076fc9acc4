/*
 * Pairs a local target file with its download link, taken from either a zip file or an audio
 * entry, and keeps that source for cleanup. clear() deletes only the local file and drops the
 * reference, while quit() passes cleanup to whichever source was supplied.
 */
package com.melraren.peace.meditations.download.offline.model;

import com.melraren.peace.meditations.player.audio.AudioInfo;
import com.melraren.peace.meditations.player.utils.ZipFile;
import com.melraren.peace.meditations.utils.Logger;

import java.io.File;

/**
 * Wraps a zip file or an audio file together with its download link, so then this file could be
 * downloaded.
 */
public class LoadWrapper {

    private File file;

    private final String downloadLink;

    private AudioInfo audioInfo;

    private ZipFile zipFile;

    /**
     * Both public constructors go through here and then set their own source, so exactly one of
     * zipFile or audioInfo is non-null.
     */
    private LoadWrapper(File file, String downloadLink) {
        this.file = file;
        this.downloadLink = downloadLink;
    }

    public LoadWrapper(ZipFile zipFile) {
        this(zipFile.getFile(), zipFile.getDownloadLink());
        this.zipFile = zipFile;
    }

    public LoadWrapper(AudioInfo audioInfo) {
        // The link is read once here and kept in a final field, so later changes to the audio's
        // dynamic link are not seen.
        this(audioInfo.getOrCreateFile(), audioInfo.getDownloadLinkDynamic());
        this.audioInfo = audioInfo;
    }

    public File getFile() {
        return file;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    /**
     * After this, getFile() returns null and a repeated call does nothing; the result of delete()
     * is ignored.
     */
    public void clear() {
        if (file != null) {
            Logger.e("Remove file per failure. File: %s", file.getName());
            this.file.delete();
        }
        this.file = null;
    }

    public void quit() {
        if (zipFile != null) {
            zipFile.quit();
        }
        if (audioInfo != null) {
            audioInfo.deleteLocalFile();
        }
    }
}
