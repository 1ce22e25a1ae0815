/*
 * Single-method callback that hands one int answer back to its implementer.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.interfaces;

public interface DialogResult {
    void OnSelect(int answer);
}
