// Stand-in for Fast Android Networking's Priority (com.amitshekhar.android:android-networking, not
// served): the order in which queued requests are started.
package com.androidnetworking.common;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
