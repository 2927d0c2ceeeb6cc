package com.lorvaria.pvz2;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's own screens; a FragmentActivity, so that screens with fragments can use it.
 */
public class BaseActivity extends FragmentActivity {
}
