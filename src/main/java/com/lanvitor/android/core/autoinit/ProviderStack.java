/*
 * Wraps a ProviderChain so that push inserts each provider at index 0, ahead of those added
 * earlier.
 */
package com.lanvitor.android.core.autoinit;

import unnamed.ProviderChain;

public class ProviderStack {

    private ProviderChain providerChain;

    public ProviderStack(ProviderChain providerChain) {
        this.providerChain = providerChain;
    }

    public void push(ParamsProvider provider) {
        providerChain.add(0, provider);
    }

}
