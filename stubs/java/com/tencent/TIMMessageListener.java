// Stand-in for the Tencent IM SDK's new-message listener; the in-memory chat service tells every
// registered listener of each message it stores.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
