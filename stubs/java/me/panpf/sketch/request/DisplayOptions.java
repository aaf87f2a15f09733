// Stand-in for Sketch's DisplayOptions (me.panpf:sketch, not served): the options of a display;
// only the GIF option is kept.
package me.panpf.sketch.request;

public class DisplayOptions {
    private boolean decodeGifImage;

    public DisplayOptions() {
    }

    public DisplayOptions(DisplayOptions from) {
        if (from != null) {
            decodeGifImage = from.decodeGifImage;
        }
    }

    /** With true a GIF is shown animated (where the platform can decode animations). */
    public DisplayOptions setDecodeGifImage(boolean decodeGifImage) {
        this.decodeGifImage = decodeGifImage;
        return this;
    }

    public boolean isDecodeGifImage() {
        return decodeGifImage;
    }
}
