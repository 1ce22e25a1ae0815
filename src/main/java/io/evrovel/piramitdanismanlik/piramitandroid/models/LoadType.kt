/*
 * Tracks a load's state: not started, in progress, succeeded or failed.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models

enum class LoadType{
    NOT_STARTED,
    LOADING,
    SUCCEED,
    ERROR
}
