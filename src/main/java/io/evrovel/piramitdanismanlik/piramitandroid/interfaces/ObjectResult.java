/*
 * Two-outcome callback: an error signal with no data, or a success carrying an untyped Object that
 * the receiver must cast.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.interfaces;

public interface ObjectResult {
    void OnError();
    void OnSuccess(Object object);
}
