// Stand-in for RxCache 2 (io.rx_cache2), which no registry here serves: a key and a group that
// together split the cached entries of one provider method.
package io.rx_cache2;

public class DynamicKeyGroup {

    private final Object mDynamicKey;
    private final Object mGroup;

    public DynamicKeyGroup(Object dynamicKey, Object group) {
        mDynamicKey = dynamicKey;
        mGroup = group;
    }

    public Object getDynamicKey() {
        return mDynamicKey;
    }

    public Object getGroup() {
        return mGroup;
    }
}
