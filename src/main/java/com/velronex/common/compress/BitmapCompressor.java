/*
 * Decodes an image file at a reduced sample size, applies the caller's rotation plus the one from
 * BitmapUtils.readExifRotation, and writes it as a JPEG into a temp file. The JPEG quality is
 * lowered in steps of 10 until the encoding is at most 300 KB. compressFile drives the flow:
 * decodeSampled uses calculateSampleSize to pick the sample rate, compressToLimit finds the
 * quality by encoding into memory, and saveBitmap writes the final file after prepareFile. Every
 * method is static and keeps no state between calls.
 */
package com.velronex.common.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velronex.common.paths.AppConstants;
import com.velronex.common.log.Logger;
import com.velronex.common.image.BitmapUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class BitmapCompressor {
    /**
     * 压缩bitmap到指定文件
     *
     * @param path 原图路径
     * @return CompressResult
     */
    public static CompressResult compressFile(String path) {
        // Degree 0 means only the rotation returned by BitmapUtils.readExifRotation is applied.
        return compressFile(path, 0);
    }

    /**
     * 在指定压缩路径下
     *
     * @param path 原文件路径
     * @return 压缩后的地址
     */
    public static CompressResult compressFile(String path, int degree) {
        // Returns null when the file can't be decoded or the JPEG can't be written; the width and
        // height in the result are those of the sampled and rotated bitmap, not of the source.
        Bitmap bitmap = decodeSampled(path);
        if (bitmap != null) {
            int exifDegree = BitmapUtils.readExifRotation(path);
            // Both angles are added, so a caller degree of 90 on a file whose EXIF rotation is 90
            // rotates by 180.
            int totalDegree = degree + exifDegree;
            if (totalDegree != 0) {
                bitmap = BitmapUtils.rotateBitmap(totalDegree, bitmap);
            }
        }
        CompressResult result;
        if (bitmap != null) {
            // Output is named after the source path and degree, then the file name, so two sources
            // with the same name in different folders, or one at two degrees, write two files.
            File file = AppConstants.getTmpFile(UUID.nameUUIDFromBytes((path + "#" + degree).getBytes()) + "_" + new File(path).getName());
            // compressToLimit returns 0 when even quality 10 stays above 300 KB; saveBitmap then
            // refuses quality 0, so the bitmap is recycled and null is returned.
            if (saveBitmap(bitmap, file, compressToLimit(bitmap, 300))) {
                result = new CompressResult(file.getPath(), bitmap.getWidth(), bitmap.getHeight());
            } else {
                bitmap.recycle();
                result = null;
            }
        } else {
            result = null;
        }
        return result;
    }

    /**
     * 先获取bitmap的宽高，再按采样率解析
     *
     * @param path 图片原始路径
     * @return Bitmap
     */
    public static Bitmap decodeSampled(String path) {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        //获取宽高后缩放
        options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight);
        Logger.debug("sampleSize=" + options.inSampleSize);
        options.inJustDecodeBounds = false;
        // Returns null if the file can't be decoded.
        bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }

    /**
     * 根绝图片原始宽高计算缩放大小
     *
     * @param outWidth  outWidth
     * @param outHeight outHeight
     * @return int
     */
    private static int calculateSampleSize(int outWidth, int outHeight) {
        // Odd sizes are rounded up to even, then the short-to-long ratio picks a rule: above
        // 0.5625, 4000x3000 (0.75, long side under 4990) gives 2; in (0.5, 0.5625] the long side
        // is divided by 1280, so 1920x1080 gives 1; at 0.5 or less, 3000x9000 gives ceil(9000 /
        // (1280 / 0.333)) = ceil(9000 / 3840) = 3.
        int width = outWidth;
        int height = outHeight;
        if (width % 2 == 1) {
            width += 1;
        }
        if (height % 2 == 1) {
            height += 1;
        }
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        float scale = ((float) shortSide / longSide);
        int sampleSize = 1;
        if (scale <= 1
                && scale > 0.5625) {
            if (longSide < 1664) {
                sampleSize = 1;
            } else if (longSide < 4990) {
                sampleSize = 2;
            } else if (longSide > 4990 && longSide < 10240) {
                sampleSize = 4;
            } else {
                // Long sides of 10240 and up take this branch, for example 12800 / 1280 = 10.
                sampleSize = longSide / 1280;
                if (sampleSize == 0) {
                    sampleSize = 1;
                }
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            sampleSize = longSide / 1280;
            sampleSize = sampleSize == 0 ? 1 : sampleSize;
        } else {
            sampleSize = (int) Math.ceil(longSide / (1280.0 / scale));
        }
        return sampleSize;
    }

    /**
     * 保存bitmap到文件
     *
     * @param bitmap  位图
     * @param outFile 文件
     * @param quality 质量
     * @return 是否保持成功
     */
    public static boolean saveBitmap(
            Bitmap bitmap, File outFile, int quality) {
        // A quality of 0 or less is how compressToLimit reports failure, so it is rejected here
        // before any file is touched.
        if (bitmap == null || outFile == null || quality <= 0) {
            return false;
        }
        try {
            // A failure here, such as a path with no parent folder, is only logged and the write
            // is still tried.
            prepareFile(outFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(outFile));
            Logger.debug("保存到" + outFile);
            // compress writes into the buffered stream; flush pushes the rest to the file before
            // true is returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            os.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 压缩到指定大小
     *
     * @param bitmap 原始图片
     * @param size   期望达到的大小,单位为KB 100kb=100
     * @return int 最终使用的 quality，压缩不到指定大小时为 0
     */
    public static int compressToLimit(Bitmap bitmap, int size) {
        ByteArrayOutputStream stream = null;
        int quality = 0;
        try {
            stream = new ByteArrayOutputStream();
            //压缩直到满足limit
            quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            // Size is whole KB by integer division, so with the 300 limit an encoding of up to
            // 308223 bytes still counts as 300 and passes.
            int length = stream.toByteArray().length / 1024;
            Logger.debug("压缩 " + quality + ",size=" + length);
            // Quality steps through 100, 90, down to 10; for example 520 KB at 100, then 340 at
            // 90, then 280 at 80 ends the loop and returns 80.
            while (length > size) {
                quality -= 10;
                stream.reset();
                // Once quality reaches 0 the loop ends and 0 is returned, meaning the limit was
                // not reached.
                if (quality <= 0) {
                    break;
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                length = stream.toByteArray().length / 1024;
                Logger.debug("压缩 " + quality + ",size=" + length);
            }
        } catch (Exception e) {
            // On an exception the quality last tried is returned, not 0.
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return quality;
    }

    /**
     * 创建文件
     */
    private static void prepareFile(File file) {
        // The parent folder is created if missing, and an existing file is deleted so the JPEG is
        // written fresh.
        File folder = file.getParentFile();
        if (!folder.exists()) {
            folder.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
    }
}
