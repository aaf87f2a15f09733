// Plain stand-in for HMS Push's HmsMessageService (com.huawei.hms:push, not served): the Service the
// app extends to hear of new push tokens and messages. There is no HMS Core here to bind to it or
// to call it; the callbacks do nothing unless overridden.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onNewToken(String token, Bundle bundle) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
