/*
 * Mutable holder pairing a display name with two int values, imageId and pos.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models;

public class ListItem {
    public String name;
    public int imageId,pos;
}
