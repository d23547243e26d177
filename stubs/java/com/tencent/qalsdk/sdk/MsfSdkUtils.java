// Stand-in for the Tencent IM transport's process helper: the app runs in one process.
package com.tencent.qalsdk.sdk;

import android.content.Context;

public class MsfSdkUtils {

    public static boolean isMainProcess(Context context) {
        return true;
    }
}
