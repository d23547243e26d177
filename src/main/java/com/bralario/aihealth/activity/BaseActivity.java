package com.bralario.aihealth.activity;

import android.support.v4.app.FragmentActivity;

/**
 * The common parent of the app's screens: a FragmentActivity, so that screens with fragments can use
 * the support fragment manager.
 */
public class BaseActivity extends FragmentActivity {
}
