// Stand-in for Sketch's ImageAttrs (me.panpf:sketch, not served): the original image's type, size
// and EXIF orientation.
package me.panpf.sketch.decode;

public class ImageAttrs {
    private final String mimeType;
    private final int width;
    private final int height;
    private final int exifOrientation;

    public ImageAttrs(String mimeType, int width, int height, int exifOrientation) {
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.exifOrientation = exifOrientation;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getExifOrientation() {
        return exifOrientation;
    }
}
