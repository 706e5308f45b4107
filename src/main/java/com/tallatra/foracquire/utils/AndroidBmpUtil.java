package com.tallatra.foracquire.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes a Bitmap as an uncompressed 24-bit BMP file.
 */
public class AndroidBmpUtil {

    private static final int FILE_HEADER_SIZE = 14;
    private static final int INFO_HEADER_SIZE = 40;

    /**
     * Returns false when the file cannot be written.
     */
    public boolean save(Bitmap bitmap, String path) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each row is padded to a multiple of 4 bytes.
        int rowSize = (width * 3 + 3) / 4 * 4;
        int imageSize = rowSize * height;
        int fileSize = FILE_HEADER_SIZE + INFO_HEADER_SIZE + imageSize;

        ByteBuffer buffer = ByteBuffer.allocate(fileSize).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) 'B').put((byte) 'M').putInt(fileSize).putInt(0).putInt(FILE_HEADER_SIZE + INFO_HEADER_SIZE);
        buffer.putInt(INFO_HEADER_SIZE).putInt(width).putInt(height).putShort((short) 1).putShort((short) 24)
                .putInt(0).putInt(imageSize).putInt(2835).putInt(2835).putInt(0).putInt(0);

        int[] pixels = new int[width];
        // Rows are stored bottom-up, each pixel as blue, green, red.
        for (int y = height - 1; y >= 0; y--) {
            bitmap.getPixels(pixels, 0, width, 0, y, width, 1);
            for (int pixel : pixels)
                buffer.put((byte) pixel).put((byte) (pixel >> 8)).put((byte) (pixel >> 16));
            for (int p = width * 3; p < rowSize; p++)
                buffer.put((byte) 0);
        }

        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(buffer.array());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
