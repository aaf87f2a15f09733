// Plain stand-in for MiPush's PushMessageHelper (vendor jar MiPush_SDK_Client, not served): the
// intent extra under which a push intent carries its MiPushMessage or MiPushCommandMessage.
package com.xiaomi.mipush.sdk;

public class PushMessageHelper {
    public static final String KEY_MESSAGE = "key_message";
}
