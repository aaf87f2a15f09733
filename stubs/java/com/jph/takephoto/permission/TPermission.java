// Stand-in for TakePhoto's permission marker (com.jph.takephoto:takephoto_library, not served): the
// runtime permissions a TakePhoto call needs; PermissionManager.checkPermission reads them.
package com.jph.takephoto.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TPermission {
    String[] value();
}
