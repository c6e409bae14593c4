/*
 * Bundles everything one purchase needs into thirteen string fields with plain getters and
 * setters: the product's name, id, description, price and number, two order ids, a free extra
 * field, and the buying role and its server. Every value, price and number included, is text, so
 * no arithmetic or format check happens here. The object is mutable and passed around as one unit,
 * so a field set by one party stays visible to every later holder of the same instance.
 */
package com.gartavia.utils;

/**
 * 支付信息，juHeOrderId由聚合层下单时填写
 */
public class JuHePayInfo {

    private String productName;
    private String productId;
    private String productDesc;
    /**
     * Price is a string with no unit or format fixed here, so whoever sets it and whoever reads it
     * must agree on both.
     */
    private String productPrice;
    private String productNumber;
    /**
     * cpOrderId and juHeOrderId are separate fields; setting one never touches the other.
     */
    private String cpOrderId;
    private String juHeOrderId;
    /**
     * Free text; nothing in this class limits its length or parses it.
     */
    private String extra;
    /**
     * These five role and server fields share their names with JuHeGameData, but neither class
     * refers to the other, so moving data between them is a copy done field by field.
     */
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getJuHeOrderId() {
        return juHeOrderId;
    }

    public void setJuHeOrderId(String juHeOrderId) {
        this.juHeOrderId = juHeOrderId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
