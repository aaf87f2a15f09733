// Plain stand-in for the X5 browser SDK's ValueCallback (com.tencent.tbs, not served).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
