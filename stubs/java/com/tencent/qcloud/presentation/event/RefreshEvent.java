// Stand-in for the Tencent IM demo's refresh event: the in-memory chat service never needs a
// resync, so it only exists as a singleton.
package com.tencent.qcloud.presentation.event;

public class RefreshEvent {
    private static final RefreshEvent instance = new RefreshEvent();

    private RefreshEvent() {
    }

    public static RefreshEvent getInstance() {
        return instance;
    }
}
