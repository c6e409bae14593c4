/*
 * Two no-argument callbacks: one for a success outcome and one for a failure outcome.
 */
package com.brarolin.sdk.interfaces;

public interface PermissionLister {
    void permissionSuccess();
    void permissionFail();
}
