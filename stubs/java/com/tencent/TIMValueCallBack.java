// Stand-in for the Tencent IM SDK's callback that carries a value.
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T value);
}
