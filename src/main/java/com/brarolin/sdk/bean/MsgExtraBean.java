package com.brarolin.sdk.bean;

import java.io.Serializable;

/**
 * Serializing this bean also serializes RLevel. A non-null LevelBean must itself be Serializable,
 * or writing throws NotSerializableException.
 */
public class MsgExtraBean implements Serializable {
    private static final long serialVersionUID = 8182303302116087189L;

    private int isManager;
    private int ownerIsVip;
    private int ownerRole;

    /**
     * The capitalised field name matches the getRLevel and setRLevel accessors.
     */
    private LevelBean RLevel;

    public int getIsManager() {
        return isManager;
    }

    public int getOwnerIsVip() {
        return ownerIsVip;
    }

    public int getOwnerRole() {
        return ownerRole;
    }

    public LevelBean getRLevel() {
        return RLevel;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    public void setOwnerIsVip(int ownerIsVip) {
        this.ownerIsVip = ownerIsVip;
    }

    public void setOwnerRole(int ownerRole) {
        this.ownerRole = ownerRole;
    }

    public void setRLevel(LevelBean RLevel) {
        this.RLevel = RLevel;
    }
}
