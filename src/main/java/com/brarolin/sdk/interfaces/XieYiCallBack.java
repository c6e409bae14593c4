/*
 * A single no-argument callback that carries no data about what was agreed.
 */
package com.brarolin.sdk.interfaces;

public interface XieYiCallBack {
    void agreeXieYi();
}
