package unnamed;

import android.content.Context;

import com.lanvitor.android.core.autoinit.AutoInitCompletedListener;
import com.lanvitor.android.core.autoinit.AutoInitModuleFilter;
import com.lanvitor.android.core.autoinit.AutoInitParamObservable;
import com.lanvitor.android.core.autoinit.Ellen;
import com.lanvitor.android.core.autoinit.ParamsProvider;
import com.lanvitor.android.core.autoinit.ProviderStack;
import com.lanvitor.android.core.autoinit.annotation.AutoInitEnv;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Ellen's core: resolves params through the providers' chain and tells the param observables when
 * they change. The context, env and module filters are what @InitAuto modules would receive; this
 * app has no module, so attach and create only set up the params.
 */
public class AutoInitCore {

    private final AutoInitCompletedListener completedListener;
    private final List<ParamsProvider> paramsProviders;
    private final ProviderChain providerChain = new ProviderChain();
    private final List<AutoInitParamObservable<?>> observables = new ArrayList<>();

    public AutoInitCore(Context context, AutoInitEnv env, AutoInitCompletedListener completedListener,
                        List<ParamsProvider> paramsProviders, List<AutoInitModuleFilter> moduleFilters) {
        this.completedListener = completedListener;
        this.paramsProviders = paramsProviders;
    }

    /**
     * Pushes the builder's providers in the order they were added, so the last added is asked first.
     */
    public void attach() {
        ProviderStack providerStack = new ProviderStack(providerChain);
        for (ParamsProvider provider : paramsProviders) {
            providerStack.push(provider);
        }
    }

    public void create() {
    }

    public void afterCreate() {
        if (completedListener != null) {
            completedListener.onCompleted();
        }
    }

    /**
     * The value the chain gives for name, or null when every provider leaves it undefined.
     */
    public Object getParam(String name, String prefix, Type type) {
        Object value = providerChain.getParam(name, prefix, null, type);
        return value == Ellen.UNDEFINED_PARAM ? null : value;
    }

    public void addObservable(AutoInitParamObservable<?> observable) {
        observables.add(observable);
    }

    public void refreshParams() {
        for (AutoInitParamObservable<?> observable : observables) {
            observable.notifyObserver();
        }
    }
}
