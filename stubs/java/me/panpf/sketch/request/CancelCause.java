// Stand-in for Sketch's CancelCause (me.panpf:sketch, not served): why a display was cancelled.
package me.panpf.sketch.request;

public enum CancelCause {
    /** Another display was started on the same view. */
    BE_REPLACED
}
