// Stand-in for RxCache 2 (io.rx_cache2), which no registry here serves: data returned by a
// provider together with where it came from.
package io.rx_cache2;

public class Reply<T> {

    /** Where the data of a Reply came from. */
    public enum Source {
        MEMORY, PERSISTENCE, CLOUD
    }

    private final T mData;
    private final Source mSource;
    private final boolean mIsEncrypted;

    public Reply(T data, Source source, boolean isEncrypted) {
        mData = data;
        mSource = source;
        mIsEncrypted = isEncrypted;
    }

    public T getData() {
        return mData;
    }

    public Source getSource() {
        return mSource;
    }

    public boolean isEncrypted() {
        return mIsEncrypted;
    }
}
