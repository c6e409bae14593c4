package com.brarolin.sdk.interfaces;

/**
 * Role report callback. Exactly one of the two methods reports the result.
 */
public interface RoleSetLister {
    void setRoleSuccess();

    void setRoleFail();
}
