// Stand-in for SiliCompressor (com.brarilio.pponline.silicompressorr, outside code, not served by the registry),
// a video compressor: no served package can compress here, so the video is handed on uncompressed, copied to a
// new file in the destination directory whose path is returned.
package com.brarilio.pponline.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SiliCompressor {
    private static final SiliCompressor INSTANCE = new SiliCompressor();

    /**
     * The context is ignored and one shared instance is always returned; SiliCompressor's own with
     * keeps the context for its compression work.
     */
    public static SiliCompressor with(Context context) {
        return INSTANCE;
    }

    public String compressVideo(String videoFilePath, String destinationDir) throws IOException {
        return compressVideo(videoFilePath, destinationDir, 0, 0, 0);
    }

    /** Width, height and bitrate are what a compression would aim at; the copy keeps the source's own. */
    public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight, int bitrate) throws IOException {
        File source = new File(videoFilePath);
        File dir = new File(destinationDir);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        File target = new File(dir, "VIDEO_" + System.currentTimeMillis() + (dot > 0 ? name.substring(dot) : ".mp4"));
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return target.getAbsolutePath();
    }
}
