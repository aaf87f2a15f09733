// Plain stand-in for HMS Push's HmsInstanceId (com.huawei.hms:push, not served; lives on Huawei's
// own repository). There is no HMS Core here, so a push token cannot be obtained: getToken fails
// with an ApiException as it does on a device without HMS Core.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class HmsInstanceId {
    /** HMS's ConnectionResult.SERVICE_MISSING. */
    private static final int SERVICE_MISSING = 1;

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    /** Blocks in the real SDK; call it off the main thread. */
    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(new Status(SERVICE_MISSING, "HMS Core is not available"));
    }
}
