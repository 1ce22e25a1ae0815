/*
 * Serializable so it can travel in an Intent extra; GalleryActivity reads the picker limit from it
 * to cap how many picked images it keeps.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.utils.picker.utils;

import java.io.Serializable;

/**
 * Limits handed to GalleryActivity in the PARAMS extra.
 */
public class Params implements Serializable {

    private int captureLimit;
    private int pickerLimit;

    public void setCaptureLimit(int captureLimit) {
        this.captureLimit = captureLimit;
    }

    /**
     * Stays 0 until set, and with 0 GalleryActivity keeps no picked image.
     */
    public int getPickerLimit() {
        return pickerLimit;
    }

    public void setPickerLimit(int pickerLimit) {
        this.pickerLimit = pickerLimit;
    }
}
