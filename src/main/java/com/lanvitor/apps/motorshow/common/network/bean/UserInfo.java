/*
 * Plain holder of user account values, all kept as Strings, with getters and no setters. @Keep
 * stops code shrinking from removing or renaming the class and its members, so the field names
 * stay exactly as written here. In the shown code, only the four-argument constructor assigns
 * fields. Every other field stays null unless it is filled from outside this class.
 */
package com.lanvitor.apps.motorshow.common.network.bean;

import android.support.annotation.Keep;

@Keep
public class UserInfo {

    private String menus;
    private String resources;
    private String expired;
    private String organizationName;
    private String iid;
    private String appName;
    private String maxAge;
    private String shopCode;
    private String organization;
    private String email;
    private String roles;
    private String userId;
    private String domain;
    private String hasResource;
    private String userName;
    private String userPhone;
    private String displayName;
    private String cheniuToken;

    /**
     * Leaves every field null.
     */
    public UserInfo() {

    }

    /**
     * Sets only the id, user id, phone and shop code fields. Getters such as getUserName or
     * getCheniuToken then return null.
     */
    public UserInfo(String iid, String userId, String userPhone, String shopCode) {
        this.iid = iid;
        this.userId = userId;
        this.userPhone = userPhone;
        this.shopCode = shopCode;
    }

    public String getMenus() {
        return menus;
    }

    public String getResources() {
        return resources;
    }

    public String getExpired() {
        return expired;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getIid() {
        return iid;
    }

    public String getAppName() {
        return appName;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getOrganization() {
        return organization;
    }

    public String getEmail() {
        return email;
    }

    public String getRoles() {
        return roles;
    }

    public String getUserId() {
        return userId;
    }

    public String getDomain() {
        return domain;
    }

    public String getHasResource() {
        return hasResource;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCheniuToken() {
        return cheniuToken;
    }
}
