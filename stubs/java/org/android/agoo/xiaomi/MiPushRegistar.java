// Stand-in for the Umeng/agoo Xiaomi push channel registrar: registers nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}
