/*
 * Callbacks for one Compressor command, all delivered on the UI thread: one progress call per
 * output line, then success or failure carrying the collected output.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.utils.videoCompress;

public interface CompressListener {
    void onExecSuccess(String message);

    void onExecFail(String reason);

    void onExecProgress(String message);
}
