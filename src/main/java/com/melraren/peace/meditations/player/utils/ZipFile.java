/*
 * Pairs a locale's zip download link with a local archive file and its Decompress, both rooted in
 * the locale's audio directory, which is also where the archive is extracted. getFile makes sure
 * an empty archive file exists for a download to fill. unzipAndClean then extracts it and deletes
 * it whatever the outcome. clear and quit both delete the archive, and quit first asks the
 * decompressor to stop.
 */
package com.melraren.peace.meditations.player.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.io.File;
import java.io.IOException;

public class ZipFile {

    private final Decompress decompress;
    private final String downloadLink;
    /**
     * Not final because clear sets it to null once the archive is deleted.
     */
    private File file;

    public ZipFile(Context context, String locale, String name) {
        String tmpAudioPath = AppUtils.resolveAudioPathLocale(context, locale);
        this.file = new File(tmpAudioPath, name);
        this.decompress = new Decompress(file, tmpAudioPath);
        this.downloadLink = AppUtils.getZipUrlDownloadLink(locale, name);
    }

    @Nullable
    public File getFile() {
        if (!this.file.exists()) {
            File parent = this.file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }

            try {
                this.file.createNewFile();
                Logger.i("Zip file created: " + this.file.getName());
            } catch (IOException e) {
                Logger.e("Failed to create a zip file: %s", this.file.getName());
                // Returns null instead of throwing when the file cannot be created.
                return null;
            }
        }
        return file;
    }

    public String getDownloadLink() {
        return this.downloadLink;
    }

    public boolean unzipAndClean() {
        boolean value = false;
        if (decompress != null) {
            try {
                decompress.unzip();
                // Also reached after quit, because a cancelled unzip returns normally, so true
                // means no IOException was raised rather than that every entry was extracted.
                value = true;
            } catch (IOException e) {
                Logger.e("Unzip action failed: %s", e.getMessage());
            }
        } else {
            Logger.e("Unzip decompress is null.");
        }
        clear();
        return value;
    }

    public void clear() {
        if (this.file != null) {
            Logger.i("Remove zip file: " + file.getAbsolutePath());
            this.file.delete();
        }
        this.file = null;
    }

    public void quit() {
        if (decompress != null) {
            decompress.quit();
        }
        clear();
    }
}
