package unnamed;

import com.lanvitor.android.core.autoinit.Ellen;
import com.lanvitor.android.core.autoinit.ParamsProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The params providers in the order they are asked; ProviderStack pushes to the front.
 */
public class ProviderChain {

    private final List<ParamsProvider> providers = new ArrayList<>();

    public void add(int index, ParamsProvider provider) {
        providers.add(index, provider);
    }

    /**
     * Asks the providers of the given prefix in order. Each gives its value or passes on with
     * next.next(); past the last one the answer is Ellen.UNDEFINED_PARAM.
     */
    public Object getParam(String name, String prefix, String defaultValue, Type type) {
        return new Link(0, name, prefix, defaultValue, type).next();
    }

    private class Link implements ParamsProvider.Chain {
        private final int index;
        private final String name;
        private final String prefix;
        private final String defaultValue;
        private final Type type;

        Link(int index, String name, String prefix, String defaultValue, Type type) {
            this.index = index;
            this.name = name;
            this.prefix = prefix;
            this.defaultValue = defaultValue;
            this.type = type;
        }

        @Override
        public Object next() {
            for (int i = index; i < providers.size(); i++) {
                ParamsProvider provider = providers.get(i);
                if (java.util.Objects.equals(prefix, provider.getPrefix())) {
                    return provider.getParam(name, defaultValue, type, new Link(i + 1, name, prefix, defaultValue, type));
                }
            }
            return Ellen.UNDEFINED_PARAM;
        }
    }
}
