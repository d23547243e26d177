package com.bralario.aihealth;

import com.bralario.aihealth.activity.MyApplication;

import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

/**
 * MyApplication as the tests run it: after each test, replies still on their way are dropped, so
 * that none reaches the screens of the next test.
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        try {
            TestBackend.dropReplies();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
