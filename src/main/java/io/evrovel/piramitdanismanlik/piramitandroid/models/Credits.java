/*
 * Plain mutable holder of three public String fields, with no behaviour or validation.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models;

public class Credits {
    public String pass,fullName,gmNo;
}
