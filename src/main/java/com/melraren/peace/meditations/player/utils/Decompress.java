/*
 * Extracts a zip archive into a target directory, streaming each entry through a 1 KB buffer into
 * its own file. Entries whose canonical path falls outside the target are skipped, and directories
 * are created as they are found. Only files are counted in the closing log. quit stops extraction
 * between or during entries without raising an error, so a cancelled run returns normally and may
 * leave a partly written file.
 */
package com.melraren.peace.meditations.player.utils;

import com.melraren.peace.meditations.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Decompress {

    private final static int BUFFER_SIZE = 1024;

    private final File zipFile;
    private final String location;

    /**
     * Volatile so that a quit made from another thread is seen by both copy loops.
     */
    private volatile boolean cancel;

    public Decompress(File zipFile, String location) {
        this.zipFile = zipFile;
        this.location = location;
    }

    public void unzip() throws IOException {
        Logger.i("Start unzipping...");
        byte[] buffer = new byte[BUFFER_SIZE];

        // Open the zip file and its contents
        try (final FileInputStream fis = new FileInputStream(zipFile);
             final ZipInputStream zis = new ZipInputStream(fis)
        ) {
            String basePath = new File(location).getCanonicalPath();
            ZipEntry ze;
            int count = 0;
            // getNextEntry is evaluated before the cancel check, so after a quit one more entry
            // header is read but nothing is written for it.
            while ((ze = zis.getNextEntry()) != null && !cancel) {

                // Create the file for the current entry
                File entryFile = new File(location + ze.getName());
                // Skip entries that would end up outside the target location
                if (!entryFile.getCanonicalPath().startsWith(basePath + File.separator)) {
                    // For example, with location "/a/b/" an entry named "../x" resolves to "/a/x"
                    // and lands here, so nothing is written.
                    continue;
                }
                if (ze.isDirectory()) {
                    entryFile.mkdirs(); // If the entry is a directory, create the directory
                } else {
                    entryFile.getParentFile().mkdirs();
                    entryFile.createNewFile();
                    try (final FileOutputStream fout = new FileOutputStream(entryFile)) {
                        int bytesRead;
                        while ((bytesRead = zis.read(buffer)) != -1 && !cancel) {
                            fout.write(buffer, 0, bytesRead);
                        }
                    } finally {
                        // closeEntry runs even if writing throws, which leaves the stream ready
                        // for the next getNextEntry.
                        zis.closeEntry();
                    }
                    // Still counted when a cancel cut the copy short.
                    count++;
                }
            }
            Logger.i("End unzipping. Count: " + count);
        }
    }

    public void quit() {
        cancel = true;
    }
}
