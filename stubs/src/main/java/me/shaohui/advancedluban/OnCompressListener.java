/*
 * Stand-in for Advanced Luban's listener, because that library is not served here. onStart is
 * called at launch; onSuccess and onError on the main thread.
 */
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
