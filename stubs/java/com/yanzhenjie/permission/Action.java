// Stand-in for AndPermission's Action: what a permission request calls with the granted (or denied) permissions.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
