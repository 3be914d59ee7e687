// Stand-in for RxCache 2 (io.rx_cache2), which no registry here serves: whether a provider call
// drops its cached entry and loads again.
package io.rx_cache2;

public class EvictProvider {

    private final boolean mEvict;

    public EvictProvider(boolean evict) {
        mEvict = evict;
    }

    public boolean evict() {
        return mEvict;
    }
}
