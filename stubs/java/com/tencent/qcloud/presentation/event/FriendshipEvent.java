// Stand-in for the Tencent IM demo's friendship event: the in-memory chat service has no friend
// lists, so init does nothing.
package com.tencent.qcloud.presentation.event;

public class FriendshipEvent {
    private static final FriendshipEvent instance = new FriendshipEvent();

    private FriendshipEvent() {
    }

    public static FriendshipEvent getInstance() {
        return instance;
    }

    public void init() {
    }
}
