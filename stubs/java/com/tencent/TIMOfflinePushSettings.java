// Stand-in for the Tencent IM SDK's offline push settings: accepted and not used (there is no
// offline push).
package com.tencent;

import android.net.Uri;

public class TIMOfflinePushSettings {

    public void setEnabled(boolean enabled) {
    }

    public void setC2cMsgRemindSound(Uri sound) {
    }

    public void setGroupMsgRemindSound(Uri sound) {
    }
}
