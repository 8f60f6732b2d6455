package com.velronex.common.widget.image.photo.decoder;

import android.graphics.BitmapFactory;

import com.velronex.common.widget.image.photo.source.ImageSource;

import java.io.File;

/**
 * An image held in a file.
 */
public class ImageFile extends ImageSource {

    private final File file;

    public ImageFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    /**
     * Width and height of the image, read from the file's header; 0 when it cannot be read.
     */
    public int[] getDimensions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new int[]{Math.max(0, options.outWidth), Math.max(0, options.outHeight)};
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageFile && file.equals(((ImageFile) o).file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }
}
