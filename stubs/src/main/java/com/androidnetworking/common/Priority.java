/*
 * Stand-in for Fast Android Networking's request priority, because that library is not served
 * here. The stand-in runs every request at once, so the priority orders nothing.
 */
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
