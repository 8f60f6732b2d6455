/*
 * Decodes, scales, crops, rounds, rotates, recolours and saves Android bitmaps, and resolves a
 * content or document Uri to a file path. Most methods take a Bitmap or path and return a new
 * Bitmap. Several decoders pick a BitmapFactory inSampleSize from the file's byte size or pixel
 * bounds. scaleToFit chains computeScale into scaleBitmap, decodeFileWithMaxSize and
 * saveCompressed rely on fileExists and fileSize, and getPathFromUri dispatches on the Uri's
 * authority to queryDataColumn. The class keeps no state. Several methods return null instead of
 * throwing when allocation or cropping fails.
 */
package com.velronex.common.image;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.velronex.common.util.DeviceInfo;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class BitmapUtils {

    /**
     * Decodes a resource at its stored pixel size, with no density scaling because inScaled is
     * false. RGB_565 uses 2 bytes per pixel and drops any alpha channel.
     */
    public static Bitmap decodeResource(Resources resources, int id) {
        Bitmap bmp = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inScaled = false;
        //设置显示格式
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        //获取资源图片
        bmp = BitmapFactory.decodeResource(resources, id, opt);
        return bmp;
    }

    public static Bitmap scaleToFit(Bitmap src, float dstWidth, float dstHeight) {
        // A null source gives null. Otherwise the image is scaled uniformly so it fits inside
        // dstWidth x dstHeight.
        return src != null
                ? scaleBitmap(src, computeScale(src.getWidth(), src.getHeight(), dstWidth, dstHeight))
                : null;
    }

    /**
     * A scale of exactly 1 returns the same instance, not a copy. A scale that truncates a side to
     * 0 makes createScaledBitmap throw IllegalArgumentException, and that case returns null, as
     * does running out of memory.
     */
    public static Bitmap scaleBitmap(Bitmap src, float scale) {
        Bitmap tempBmp = src;
        if (scale != 1f) {
            int scaleWidth = (int) (src.getWidth() * scale);
            int scaleHeight = (int) (src.getHeight() * scale);
            try {
                tempBmp = Bitmap.createScaledBitmap(src, scaleWidth, scaleHeight, true);
            } catch (IllegalArgumentException error) {
                error.printStackTrace();
                tempBmp = null;
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                System.gc();
                tempBmp = null;
            }
        }
        return tempBmp;
    }

    /**
     * 获取圆角位图的方法
     * @param bitmap 需要转化成圆角的位图
     * @param pixels 圆角的度数，数值越大，圆角越大
     * @return 处理后的圆角位图
     */
    public static Bitmap roundCornerBitmap(Bitmap bitmap, float pixels, float width, float height,
                                           boolean reverseLT, boolean reverseRT, boolean reverseLB, boolean reverseRB) {
        // The output takes the requested size, not the source size. A side that truncates to 0 or
        // less fails in createBitmap and gives null.
        int dstWidth = (int) width;
        int dstHeight = (int) height;
        //创建输出的位图
        Bitmap output = null;
        try {
            output = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        } catch (IllegalArgumentException error) {
            error.printStackTrace();
            return null;
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            System.gc();
            return null;
        }
        //创建位图输出的画布
        Canvas canvas = new Canvas(output);
        // Only the mask's alpha matters here: under SRC_IN the bitmap is later drawn only where
        // this opaque grey shape was painted.
        final int color = 0xff424242;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //最终将要画的圆角矩形
        final RectF rectF = new RectF(0, 0, width, height);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        //先画一个圆角矩形
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        //假如不要哪个角是圆角，就在那个角画一个长方形
        if (!reverseLT) {
            canvas.drawRect(0, 0, width / 2, height / 2, paint);
        }

        if (!reverseRT) {
            canvas.drawRect(width / 2, 0, width, height / 2, paint);
        }

        if (!reverseLB) {
            canvas.drawRect(0, height / 2, width / 2, height, paint);
        }

        if (!reverseRB) {
            canvas.drawRect(width / 2, height / 2, width, height, paint);
        }

        // SRC_IN keeps the source bitmap's pixels only inside the mask drawn above. Everything
        // outside stays transparent from drawARGB.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Matrix matrix = new Matrix();
        // Scales the source independently on each axis to fill width x height, so the aspect ratio
        // may change. For example, 200x100 into 100x100 uses 0.5 and 1.0.
        matrix.postScale(width / bitmap.getWidth(), height / bitmap.getHeight());
        //把原来的位图的颜色很给定义好的圆角矩形
        canvas.drawBitmap(bitmap, matrix, paint);
        return output;
    }

    /**
     * 裁剪为正方形
     */
    public static Bitmap cropSquare(Bitmap src) {
        // Takes the largest centred square. For example, 300x500 gives size 300, x 0 and y 100. A
        // square source is returned as the same instance, and a failed createBitmap returns null.
        Bitmap dstBitmap = null;
        int height = src.getHeight();
        int width = src.getWidth();
        if (height != width) {
            int size = width > height ? height : width;
            int y = height > width ? (height - width) / 2 : 0;
            int x = width > height ? (width - height) / 2 : 0;
            try {
                dstBitmap = Bitmap.createBitmap(src, x, y, size, size);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dstBitmap = src;
        }
        return dstBitmap;
    }

    public static Bitmap cropToAspect(Bitmap src, float aspectWidth, float aspectHeight) {
        Bitmap dstBitmap = null;
        int height = src.getHeight();
        int width = src.getWidth();
        // The exact double comparison means an already-matching ratio returns the source itself. A
        // ratio that differs only by rounding is still cropped.
        if (width / (double)height != aspectWidth / (double)aspectHeight) {
            int w;
            int h;
            int x;
            int y;
            // A target wider than the source keeps the full width and trims the height, and
            // otherwise keeps the full height and trims the width. For example, 300x400 to 16:9
            // gives h=168, w=300 and y=116, while 400x300 to 1:1 gives w=300, h=300 and x=50.
            if (aspectWidth / (double)aspectHeight > width / (double)height) {
                h = (int)((double)width / (aspectWidth / (double)aspectHeight));
                w = width;
            } else {
                h = height;
                w = (int)((double)height * (aspectWidth / (double)aspectHeight));
            }

            x = (width - w) / 2;
            y = (height - h) / 2;
            try {
                dstBitmap = Bitmap.createBitmap(src, x, y, w, h);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dstBitmap = src;
        }
        return dstBitmap;
    }

    /**
     * 利用BitmapFactory.Options的inSampleSize参数来按比例压缩图片
     */
    public static Bitmap decodeFileBySize(String path) {
        File file = new File(path);
        Bitmap bmp = null;
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // The sample size is chosen from file bytes, not pixel dimensions. Anything under 300 KiB
        // decodes at full size, 300–800 KiB at 1/3 per side, 800 KiB–1 MiB at 1/4, and larger
        // files at 1/10.
        if (file.length() < 20480) { // 0-20k
            newOpts.inSampleSize = 1;
        } else if (file.length() < 51200) { // 20-50k
            newOpts.inSampleSize = 1;
        } else if (file.length() < 307200) { // 50-300k
            newOpts.inSampleSize = 1;
        } else if (file.length() < 819200) { // 300-800k
            newOpts.inSampleSize = 3;
        } else if (file.length() < 1048576) { // 800k-1M
            newOpts.inSampleSize = 4;
        } else { // >1M
            newOpts.inSampleSize = 10;
        }
        bmp = BitmapFactory.decodeFile(file.getPath(), newOpts);
        return bmp;
    }

    /**
     * 根据文件路径，对原图进行压缩
     */
    public static Bitmap decodeFileCompressed(String path) {
        File file = new File(path);
        Bitmap bmp = null;
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // Checks the larger thresholds first, so the first match wins. For example, a 3.5 MiB file
        // gets 6. Files of 512 KiB or less leave inSampleSize at its default and decode at full
        // size.
        if (file.length() > 5 * 1024 * 1024) {
            newOpts.inSampleSize = 10;
        } else if (file.length() > 4 * 1024 * 1024) {
            newOpts.inSampleSize = 8;
        } else if (file.length() > 3 * 1024 * 1024) {
            newOpts.inSampleSize = 6;
        } else if (file.length() > 2 * 1024 * 1024) {
            newOpts.inSampleSize = 4;
        } else if (file.length() > 1 * 1024 * 1024) {
            newOpts.inSampleSize = 2;
        } else if (file.length() > 512 * 1024) {
            newOpts.inSampleSize = 2;
        }
        newOpts.inPurgeable = true;
        bmp = BitmapFactory.decodeFile(file.getPath(), newOpts);
        return bmp;
    }

    /**
     * the Drawable class is converted into a Bitmap object
     * @param drawable Drawable
     * @return the drawable's bitmap
     */
    public static Bitmap toBitmap(Drawable drawable) {
        // Works only for BitmapDrawable. Any other Drawable type fails the cast with
        // ClassCastException.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /**
     * Applies the same factor to both axes, so the aspect ratio is kept. For example, 800x600 with
     * newWidth 400 uses 0.5 and gives 400x300.
     */
    public static Bitmap scaleWidth(Bitmap src, float newWidth) {
        Matrix matrix = new Matrix();
        int width = src.getWidth();
        int height = src.getHeight();
        float scaleWidth = newWidth / src.getWidth();
        matrix.postScale(scaleWidth, scaleWidth);
        return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
    }

    /**
     * Uses the same uniform scaling as scaleWidth, driven by height instead. For example, 800x600
     * with newHeight 300 gives 400x300.
     */
    public static Bitmap scaleHeight(Bitmap src, float newHeight) {
        Matrix matrix = new Matrix();
        int width = src.getWidth();
        int height = src.getHeight();
        float scaleHeight = newHeight / src.getHeight();
        matrix.postScale(scaleHeight, scaleHeight);
        return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
    }

    public static Bitmap rotateResource(Context context, int resId, int angle) {
        // Decodes with default options, so density scaling applies. A rotation of 90 or 270 swaps
        // the output's width and height.
        Bitmap src = BitmapFactory.decodeResource(context.getResources(), resId);
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

    }

    public static Bitmap cropAndScale(Bitmap src, float w, float h) {
        Matrix m = new Matrix();
        int width = src.getWidth();
        int height = src.getHeight();
        // Only a source wider than w is cropped. Rows are dropped from the top so that, after
        // scaling, the height does not exceed h. A narrower source is scaled up to width w with no
        // cropping.
        if (width > w) {
            float scale = w / src.getWidth();
            float scaleHeight = scale * height;
            int y = 0;
            if (scaleHeight > h) {
                // Example: 400x800 to w=200, h=300 gives scale 0.5 and scaled height 400, so y=200
                // source rows are skipped and the result is 200x300.
                y = (int) ((scaleHeight - h) / scale);
            }
            m.postScale(scale, scale);
            return Bitmap.createBitmap(src, 0, y, width, height - y, m, true);
        }

        // Here width is at most w, so the scale is 1 or greater and the full height is kept.
        float scale = w / width;
        m.postScale(scale, scale);
        return Bitmap.createBitmap(src, 0, 0, width, height, m, true);
    }

    public static Bitmap scaleUnchanged(Bitmap src, float scale) {
        Matrix m = new Matrix();
        int width = src.getWidth();
        int height = src.getHeight();
        m.postScale(scale, scale);
        Bitmap.createBitmap(src, 0, 0, width, height, m, true);
        return src;
    }

    /**
     * 设置透明度（百分比）
     */
    public static Bitmap setAlpha(Bitmap sourceImg, int alpha) {
        // Holds one int per pixel, so a 1000x1000 image needs a 4 MB array in addition to the
        // bitmap.
        int[] argb = new int[sourceImg.getWidth() * sourceImg.getHeight()];
        sourceImg.getPixels(argb, 0, sourceImg.getWidth(), 0, 0, sourceImg
                .getWidth(), sourceImg.getHeight());// 获得图片的ARGB值

        // alpha is a percentage mapped to 0–255, e.g. 50 gives 127. Every pixel's own alpha is
        // replaced by this value.
        alpha = alpha * 255 / 100;

        for (int i = 0; i < argb.length; i++) {
            argb[i] = (alpha << 24) | (argb[i] & 0x00FFFFFF);

        }
        // Builds a new ARGB_8888 bitmap from the edited array. The source bitmap is left
        // unchanged.
        return Bitmap.createBitmap(argb, sourceImg.getWidth(), sourceImg.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * 按文件大小计算采样率后解码，maxSize 与文件字节数比较
     */
    public static Bitmap decodeFileWithMaxSize(String path, int maxSize) {
        // A null path, a missing file or any exception returns null. A maxSize of 0 throws
        // ArithmeticException inside the try, which also ends in null.
        Bitmap bitmap = null;
        if (path != null && fileExists(path)) {
            try {
                int size = fileSize(path);
                if (size <= maxSize) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(path, options);
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // Example: a 3,000,000-byte file with maxSize 1,000,000 gives ratio 3. With
                    // 4000x3000 bounds the scale is sqrt(1/3) ≈ 0.577, so sampleSize ≈ 1.73 and
                    // the 1.5–2.0 rule makes it 2.
                    float ratio = size / maxSize;
                    // With inJustDecodeBounds set, this call fills outWidth and outHeight, and the
                    // bitmap it returns is discarded by the next decode.
                    bitmap = BitmapFactory.decodeFile(path, options);
                    options.inJustDecodeBounds = false;
                    int outWidth = options.outWidth;
                    float pixels = options.outHeight * outWidth;
                    double scale = Math.sqrt((int) (pixels / ratio) / pixels);
                    double sampleSize;
                    if (scale != 0.0) {
                        sampleSize = 1.0 / scale;
                    } else {
                        sampleSize = 1.0;
                    }
                    options.inSampleSize = sampleSize >= 1.5 && sampleSize < 2.0 ? 2 : (int) sampleSize;
                    bitmap = BitmapFactory.decodeFile(path, options);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Malformed Base64 throws IllegalArgumentException, which is caught, so the result is null.
     * Bytes that are not a decodable image also return null from decodeByteArray.
     */
    public static Bitmap decodeBase64(String base64) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns the written path, null when src or dirPath is null, or "" when any step throws.
     */
    public static String saveCompressed(Bitmap src, String srcPath, String dirPath, int size) {
        if (src == null || dirPath == null) {
            return null;
        }

        // Reuses the last segment of srcPath as the file name, extension included. A random UUID
        // name is used only when srcPath is empty or has no slash.
        String fileName = UUID.randomUUID().toString() + ".jpg";
        if (!TextUtils.isEmpty(srcPath) && srcPath.contains("/")) {
            String[] array = srcPath.split("/");
            if (array.length > 0) {
                fileName = array[array.length-1];
            }
        }
        String filePath;
        if (dirPath.endsWith("/")) {
            filePath = dirPath + fileName;
        } else {
            filePath = dirPath + "/" + fileName;
        }

        BufferedOutputStream bos = null;
        try {
            if (!fileExists(dirPath)) {
                // mkdir creates only the last directory level. If a parent is missing, the later
                // FileOutputStream fails and "" is returned.
                new File(dirPath).mkdir();
            }
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 100;
            src.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
            // size is in KiB. Quality drops in steps of 10 (100, 90, …, 10) until the in-memory
            // JPEG is under size KiB. If it never is, the loop exits with quality 0.
            while (baos.toByteArray().length / 1024 >= size) {
                // 循环判断如果压缩后图片是否大于指定大小,如果大于指定大小继续压缩
                baos.reset();// 重置baos即清空baos
                // 每次都减少10
                quality -= 10;
                if (quality <= 0) {
                    break;
                }
                src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Compresses a second time, straight to the file, at the quality the loop settled on,
            // so the bytes written match the last in-memory attempt.
            src.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            bos.flush();
            bos.close();
            baos.flush();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
            filePath = "";
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filePath;
    }

    public static boolean fileExists(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reports the count from FileInputStream.available(), as an int. A null or missing path gives
     * 0, and so does an IOException.
     */
    public static int fileSize(String path) {
        if (path == null) {
            return 0;
        }
        int size = 0;
        FileInputStream fis = null;
        if (!fileExists(path)) {
            return 0;
        }
        try {
            File file = new File(path);
            fis = new FileInputStream(file);
            size = fis.available();
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return size;
    }

    public static int readExifRotation(String filepath) {
        int rotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filepath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure-rotation EXIF values map to degrees. Normal, missing, flipped
            // and transposed orientations all give 0, as does an unreadable file.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotation;
    }

    /**
     * 转成正向
     *
     * @param degree 角度
     * @param bmp    bitmap
     * @return bitmap
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bmp) {
        // Pairs with readExifRotation: passing its result rotates the pixels clockwise into
        // upright position. A rotation of 90 or 270 swaps the output's width and height.
        Matrix m = new Matrix();
        m.postRotate(degree);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
    }

    public static Bitmap decodeSampledForDisplay(String filePath) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in, so no pixel
        // memory is used.
        BitmapFactory.decodeFile(filePath, options);

        final int maxDisplayWidth = 720;
        final int maxDisplayHeight = 1280;
        int width = options.outWidth;
        int height = options.outHeight;

        // Calculate inSampleSize
        int inSampleSize = 1;
        // Only the longer side is compared with its limit, 720 for landscape and 1280 for
        // portrait, and the quotient is truncated. For example, 4000x3000 gives 5, 3000x4000 gives
        // 3, and an image within bounds keeps 1. BitmapFactory applies a non-power-of-two
        // inSampleSize as a power of two.
        inSampleSize = width > height && width > maxDisplayWidth ? (int) (options.outWidth / (float) maxDisplayWidth) :
                width <= height && height > maxDisplayHeight ? (int)(options.outHeight / (float)maxDisplayHeight) : inSampleSize;
        // Guards against a 0 quotient so the decode never gets a sample size below 1.
        options.inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static void setAspectHeight(View child, float width, float height) {
        // Passes the view's current width as source. Before layout that width is 0, which selects
        // the screen-width branch.
        setAspectHeightWithWidth(child, width, height, child.getWidth());
    }

    /**
     * @param source 0: use the screen width; otherwise the child view's width
     */
    public static void setAspectHeightWithWidth(View child, float width, float height, int source) {
        if (child == null) {
            return;
        }

        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            return;
        }
        int w;
        // Screen width minus horizontal padding, and minus margins when the params carry them,
        // gives the content width. Otherwise the view's own width minus padding is used.
        if (source == 0){
            w = DeviceInfo.getSystemScreenWidth()-child.getPaddingLeft() - child.getPaddingRight();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
                w = w - marginLayoutParams.leftMargin - marginLayoutParams.rightMargin;
            }
        }
        else {
            w = child.getWidth() - child.getPaddingLeft() - child.getPaddingRight();
        }
        // Height is the content width scaled by the ratio, plus vertical padding. For example, a
        // content width of 600 at 4:3 gives 450 before padding. A width argument of 0 produces an
        // infinite or NaN ratio before rounding.
        lp.height = Math.round(w/width * height) + child.getPaddingTop() + child.getPaddingBottom();
        child.setLayoutParams(lp);
    }

    public static String getPathFromUri(final Context context, final Uri uri) {

        if (context == null || uri == null) {
            return "";
        }

        String path = "";
        // Document URIs are resolved by authority. External storage is resolved only for the
        // "primary" volume, downloads only for a numeric id; other volumes, ids and authorities
        // return "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if (isExternalStorageDocument(uri)) {
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("primary".equalsIgnoreCase(type) && split.length >= 2) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri) && TextUtils.isDigitsOnly(docId)) {
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                path = queryDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(uri)) {
                final String[] split = docId.split(":");
                if (split.length >= 2 && getMediaProviderContentUri(split[0]) != null) {
                    // A type other than image, video or audio has no content URI to query, so the
                    // path stays "".
                    path = queryDataColumn(context, getMediaProviderContentUri(split[0]), "_id=?", new String[]{split[1]});
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file Uri is returned as its decoded path with no lookup.
            path = uri.getPath();
        } else {
            // Any other scheme is looked up through the _data column. If the query finds no row,
            // the result is null rather than "".
            path = queryDataColumn(context, uri, null, null);
        }

        return path;
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Returns the first row's _data value, or null when the cursor is null or empty. Query
     * exceptions, and the IllegalArgumentException from getColumnIndexOrThrow when the column is
     * absent, reach the caller. The cursor is closed in every case.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                return cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }

        return null;
    }

    /**
     * Maps the type part of a media document id to its external-storage table. Any other type
     * returns null, which getPathFromUri checks before querying.
     */
    private static Uri getMediaProviderContentUri(String type) {
        Uri mediaContentUri;
        if ("image".equals(type)) {
            mediaContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if ("video".equals(type)) {
            mediaContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if ("audio".equals(type)) {
            mediaContentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else {
            mediaContentUri = null;
        }
        return mediaContentUri;
    }

    /**
     * Compute the image scale value given a target (width, height). The value returned is
     * to be used on the image's width and height (i.e. width * scale, height * scale)
     *
     * @param w         the original width
     * @param h         the original height
     * @param targetMaxW the width to fit into
     * @param targetMaxH the height to fit into
     *
     * @return The scale value to be used on the image size
     */
    public static float computeScale(float w, float h, float targetMaxW, float targetMaxH) {
        // A zero source side would divide by zero, so 1 is returned.
        if (w == 0 || h == 0) return 1f;
        float scale = 1f;
        float widthScale = targetMaxW / w;
        float heightScale = targetMaxH / h;

        // The smaller factor makes both sides fit. For example, 400x200 into 200x200 gives 0.5 by
        // width and 1.0 by height, so 0.5. A result of 0 or less, from a non-positive target,
        // falls back to 1.
        scale = widthScale < heightScale ? widthScale : heightScale;

        if (scale > 0) {
            return scale;
        } else {
            return 1f;
        }
    }
}
