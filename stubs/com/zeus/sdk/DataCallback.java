// Stand-in for the SDK's result callback.
package com.zeus.sdk;

public interface DataCallback<T> {
    void onFailed(int code, String msg);

    void onSuccess(T data);
}
