// Stand-in for the Tencent IM demo's group event: the in-memory chat service has no groups, so
// init does nothing.
package com.tencent.qcloud.presentation.event;

public class GroupEvent {
    private static final GroupEvent instance = new GroupEvent();

    private GroupEvent() {
    }

    public static GroupEvent getInstance() {
        return instance;
    }

    public void init() {
    }
}
