// Stand-in for the Tencent IM demo's splash view contract, as the screens implement it.
package com.tencent.qcloud.presentation.viewfeatures;

public interface SplashView {
    void navToHome();

    void navToLogin();

    boolean isUserLogin();
}
