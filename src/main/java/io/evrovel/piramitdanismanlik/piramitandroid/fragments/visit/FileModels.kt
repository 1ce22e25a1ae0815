/*
 * Pairs each file category with a fixed integer code, 1 through 6.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit

enum class FileModels(val type : Int) {
    BILL(1),
    SLIP(2),
    DOCUMENT(3),
    PHOTO(4),
    VIDEO(5),
    AUDIO(6)
}
