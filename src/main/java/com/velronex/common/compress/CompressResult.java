/*
 * Holds the output path and pixel size of one compressed image. CompressProgress reuses the type
 * to report which file, by zero-based index out of total, is about to be compressed; it leaves
 * path null and sizes 0, and subscribers tell the two apart with instanceof.
 */
package com.velronex.common.compress;

public class CompressResult {
    private String path;

    private int width;

    private int height;

    public CompressResult() {
    }

    public CompressResult(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class CompressProgress extends CompressResult {
        private int index;
        private int total;

        public CompressProgress(int index, int total) {
            this.index = index;
            this.total = total;
        }

        public int getIndex() {
            return index;
        }

        public int getTotal() {
            return total;
        }
    }
}
