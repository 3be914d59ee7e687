// Stand-in for RxCache 2 (io.rx_cache2), which no registry here serves: the key that splits the
// cached entries of one provider method.
package io.rx_cache2;

public class DynamicKey {

    private final Object mDynamicKey;

    public DynamicKey(Object dynamicKey) {
        mDynamicKey = dynamicKey;
    }

    public Object getDynamicKey() {
        return mDynamicKey;
    }
}
