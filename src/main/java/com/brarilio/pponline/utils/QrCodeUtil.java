/*
 * Turns text into a square black-and-white QR code bitmap with the zxing QRCodeWriter. Encoding
 * uses UTF-8 and a one-module margin. The module matrix is then copied pixel by pixel into an
 * ARGB_8888 Bitmap.
 */
package com.brarilio.pponline.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR codes drawn with zxing.
 */
public class QrCodeUtil {
    /**
     * The requested edge length in pixels, used for both width and height.
     */
    private static final int SIZE = 500;

    /**
     * A black-on-white QR code of the text, SIZE pixels square; null if the text cannot be
     * encoded.
     */
    public static Bitmap createQRCode(String content) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 is set so that text outside Latin-1 is encoded byte for byte.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // The quiet zone is one module wide, which is narrower than zxing's default.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            // The bitmap takes its size from the matrix and not from SIZE, so the pixel array
            // always matches what was encoded.
            int w = matrix.getWidth(), h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // The array is row-major. With w = 500, module (x=3, y=2) lands at index
                    // 2*500+3 = 1003.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
