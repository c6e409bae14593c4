/*
 * Both methods are empty, so subclasses override only the results they need.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.core.component.interfaces;

/**
 * UI 组件异步操作的回调，按需覆写
 */
public abstract class IUIKitCallback<T> {
    public void onSuccess(T data) {
    }

    public void onError(String module, int errCode, String errMsg) {
    }
}
