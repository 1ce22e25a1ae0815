/*
 * Single-method callback with no arguments, signalled when some work finishes.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.interfaces;

public interface TmResult {
    void OnFinish();
}
