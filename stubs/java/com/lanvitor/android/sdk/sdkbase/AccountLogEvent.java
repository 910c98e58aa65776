package com.lanvitor.android.sdk.sdkbase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's SDK base: the account log-in/log-out event. The app tells it through
 * {@link Sdk#accountNotifier()}, and every listener registered through
 * {@link Sdk#accountObservable()} hears of it.
 */
public class AccountLogEvent {

    public interface OnAccountChangedListener {
        void onAccountLoggedIn(AccountInfo accountInfo, boolean silently);

        void onAccountLoggedOut(AccountInfo accountInfo, boolean silently);
    }

    private final List<OnAccountChangedListener> listeners = new CopyOnWriteArrayList<>();

    public void registerListener(OnAccountChangedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyAccountLoggedIn(AccountInfo accountInfo, boolean silently) {
        for (OnAccountChangedListener each : listeners) {
            each.onAccountLoggedIn(accountInfo, silently);
        }
    }

    public void notifyAccountLoggedOut(AccountInfo accountInfo, boolean silently) {
        for (OnAccountChangedListener each : listeners) {
            each.onAccountLoggedOut(accountInfo, silently);
        }
    }
}
