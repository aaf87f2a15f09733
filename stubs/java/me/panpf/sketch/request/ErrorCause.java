// Stand-in for Sketch's ErrorCause (me.panpf:sketch, not served): why a display failed.
package me.panpf.sketch.request;

public enum ErrorCause {
    /** The uri is empty. */
    URI_INVALID,
    /** The uri's scheme is none of http(s), file, a plain path, content or android.resource. */
    URI_NO_SUPPORT,
    /** The download failed or the server answered with an error. */
    DOWNLOAD_EXCEPTION,
    /** A local file or content could not be read. */
    DECODE_FILE_IO_EXCEPTION,
    /** The data is no image the platform can decode. */
    DECODE_RESULT_BITMAP_INVALID
}
