package com.daldanix.audience.util;

/**
 * A loader of ads of type T that holds them until it is destroyed.
 */
public interface AdLoader<T> {

    /**
     * Ends the loader's hold on its ads. What it frees is up to the implementation.
     */
    void destroy();
}
