/*
 * Extracts a zip file into a target directory, streaming each entry through a 1024-byte buffer.
 * The target path is joined directly with each entry name, so it needs a trailing separator to act
 * as a directory. quit() sets a volatile flag, checked before each entry and before each buffer
 * read, so another thread can stop extraction early. resolveEntry rejects any entry whose
 * canonical path falls outside the target.
 */
package com.melraren.peace.meditations.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Decompress {
    private static final int BUFFER_SIZE = 1024;

    private File zipFile;

    private String location;

    private volatile boolean cancel;

    public Decompress(File zipFile, String location) {
        this.zipFile = zipFile;
        this.location = location;
    }

    /**
     * Start un-zipping.
     */
    public void unzip() throws IOException {
        Logger.i("Start unzipping...");
        InputStream fileIS = new FileInputStream(this.zipFile);
        ZipInputStream inStream = new ZipInputStream(fileIS);

        try {
            int counter = 0;
            ZipEntry zipEntry;
            // The cancel check comes after getNextEntry, so a cancel stops before the next entry;
            // a cancel during the copy loop leaves the current file partly written.
            while ((zipEntry = inStream.getNextEntry()) != null && !cancel) {
                File file = resolveEntry(zipEntry.getName());

                if (zipEntry.isDirectory()) { //if the entry is a directory, make the directory
                    file.mkdirs();
                } else { //if the entry is a file, write the file
                    // Parent directories are created first because entries for files can arrive
                    // without separate directory entries.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    OutputStream utStream = new FileOutputStream(file);

                    try {
                        int count;
                        byte[] buffer = new byte[BUFFER_SIZE];
                        while ((count = inStream.read(buffer)) != -1 && !cancel) { //copy entry contents into the file
                            utStream.write(buffer, 0, count);
                        }
                    } finally {
                        utStream.close();
                    }
                }

                // counter counts both directory and file entries.
                inStream.closeEntry();
                counter++;
            }

            Logger.i("End unzipping. Count: " + counter);
        } finally {
            // The zip stream is closed before the file stream it wraps; both closes run even when
            // an entry is rejected with an IOException.
            inStream.close();
            fileIS.close();
        }
    }

    public void quit() {
        cancel = true;
    }

    private File resolveEntry(String name) throws IOException {
        File file = new File(this.location + name);
        String base = new File(this.location).getCanonicalPath();
        String path = file.getCanonicalPath();
        boolean inside;
        // With a trailing separator, the path must equal the base or start with base plus a
        // separator. For a target of /data/out/, /data/out/a.mp3 passes and /data/other/a.mp3
        // throws. Without one, a plain prefix check on the canonical base is used.
        if (this.location.endsWith("/") || this.location.endsWith(File.separator)) {
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            inside = path.equals(base) || path.startsWith(prefix);
        } else {
            inside = path.startsWith(base);
        }
        if (!inside) {
            throw new IOException("Zip entry outside of target location: " + name);
        }
        return file;
    }
}
