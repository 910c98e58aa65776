/*
 * Answers the SDK's lazy account lookup by returning MyApplication.getAccountInfo() afresh on
 * every call.
 */
package unnamed;

import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.apps.motorshow.main.MyApplication;

/**
 * 账号数据提供接口的包装类。
 */
public class AccountInfoProvider implements Sdk.LazyInitial {
    /**
     * Shared instance; the class holds no state of its own.
     */
    public final static AccountInfoProvider INSTANCE = new AccountInfoProvider();

    @Override
    public AccountInfo getAccountInfo() {
        return MyApplication.getAccountInfo();
    }
}
