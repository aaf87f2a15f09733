// Plain stand-in for MiPush's LoggerInterface (vendor jar MiPush_SDK_Client, not served): where the
// push SDK writes its log once Logger.setLogger(..) installed one.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void log(String content);

    void log(String content, Throwable t);
}
