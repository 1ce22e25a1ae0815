/*
 * Two callbacks through which a loader reports that loading succeeded, or failed with a reason.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.utils.videoCompress;

public interface InitListener {
    void onLoadSuccess();

    void onLoadFail(String reason);
}
