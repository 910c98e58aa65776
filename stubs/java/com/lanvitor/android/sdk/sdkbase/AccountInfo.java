package com.lanvitor.android.sdk.sdkbase;

/**
 * Stand-in for the maker's SDK base: the signed-in account as the SDKs see it.
 */
public class AccountInfo {
    private final String userId;
    private final String token;
    private final String unitId;
    private final String storeName;

    public AccountInfo(String userId, String token, String unitId, String storeName) {
        this.userId = userId;
        this.token = token;
        this.unitId = unitId;
        this.storeName = storeName;
    }

    public String getToken() {
        return token;
    }
}
