package com.rentevel.medicalhub.generalHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

public class CompressFile {
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    /**
     * Decodes the image scaled down by powers of two until its longer side is at most MAX_SIDE and
     * writes it as a JPEG to a new file in the cache dir. If the image cannot be decoded or written,
     * the original file is returned so the upload still goes ahead.
     */
    public static File getCompressedImageFile(File file, Context context) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int sampleSize = 1;
            while (options.outWidth / sampleSize > MAX_SIDE || options.outHeight / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) {
                return file;
            }
            File compressed = File.createTempFile("IMG_", ".jpg", context.getCacheDir());
            FileOutputStream outputStream = new FileOutputStream(compressed);
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, outputStream)) {
                    return file;
                }
            } finally {
                outputStream.close();
                bitmap.recycle();
            }
            return compressed.length() > 0 ? compressed : file;
        } catch (Exception e) {
            L.showError("CompressFile: " + e.getMessage());
            return file;
        }
    }
}
