// Stand-in for AndPermission's PermissionRequest: a runtime permission request.
package com.yanzhenjie.permission.runtime;

public interface PermissionRequest {
    void start();
}
