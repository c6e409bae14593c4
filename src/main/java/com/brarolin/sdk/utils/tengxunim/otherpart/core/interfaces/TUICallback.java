/*
 * Subclasses must handle both results, since both methods are abstract.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.core.interfaces;

/**
 * 登录/登出等操作的结果回调
 */
public abstract class TUICallback {
    public abstract void onSuccess();

    public abstract void onError(int errorCode, String errorMessage);
}
