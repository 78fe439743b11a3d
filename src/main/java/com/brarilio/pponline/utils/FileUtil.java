/*
 * Saves streamed downloads to disk.
 */
package com.brarilio.pponline.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File writing for downloads.
 */
public class FileUtil {

    /**
     * Writes the stream to the file through a temporary file that is renamed only when complete,
     * so an interrupted download never leaves a file that looks finished. A known length
     * (length > 0) must be met exactly. The stream is closed.
     */
    public static void writeFile(long length, InputStream in, File out) throws IOException {
        File parent = out.getParentFile();
        // Missing parent directories are created; if that fails, the FileOutputStream below
        // throws.
        if (parent != null && !parent.exists()) parent.mkdirs();
        // The temporary file sits beside the target, so the final rename stays within one
        // directory.
        File tmp = new File(out.getPath() + ".tmp");
        long written = 0;
        // try-with-resources closes both streams, also when a read or write throws.
        try (InputStream input = in; OutputStream output = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
                written += n;
            }
        }
        // A length of 0 or less means unknown and skips the check. Example: length 1000 with 998
        // bytes read deletes the temporary file and throws.
        if (length > 0 && written != length) {
            tmp.delete();
            throw new IOException("incomplete download: " + written + " of " + length + " bytes");
        }
        // The old file is deleted first, because renameTo can fail when the target already exists.
        if (out.exists()) out.delete();
        if (!tmp.renameTo(out)) {
            tmp.delete();
            throw new IOException("cannot write " + out);
        }
    }
}
