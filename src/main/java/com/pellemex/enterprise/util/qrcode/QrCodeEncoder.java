/*
 * Encodes text as a QR code with ZXing and copies the module matrix into an ARGB bitmap pixel by
 * pixel.
 */
package com.pellemex.enterprise.util.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QrCodeEncoder {

    /**
     * A black-on-white QR code of the content, sizePx square.
     */
    public static Bitmap createQrBitmap(String content, int sizePx) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Leaves a quiet zone of one module around the code; the UTF-8 hint lets non-ASCII text be
        // encoded.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, sizePx, sizePx, hints);
        // Taken from the matrix rather than sizePx, since ZXing returns a larger matrix when
        // sizePx is below the code's own size.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: with width 200, the point at x 3, y 2 lands at 403.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
