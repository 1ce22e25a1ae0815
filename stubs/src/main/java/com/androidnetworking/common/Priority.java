package com.androidnetworking.common;

/*
 * Stand-in for Fast Android Networking's request priority, because that library is not served
 * here. The stand-in runs every request at once, so the priority orders nothing.
 */
public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
