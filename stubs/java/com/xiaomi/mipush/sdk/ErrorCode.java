// Plain stand-in for MiPush's ErrorCode (vendor jar MiPush_SDK_Client, not served): result codes of
// a command.
package com.xiaomi.mipush.sdk;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
