// Stand-in for TakePhoto's InvokeListener (com.jph.takephoto:takephoto_library, not served): asked
// before each @TPermission call of TakePhoto whether the permissions are there.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
