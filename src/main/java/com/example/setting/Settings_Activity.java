package com.example.setting;

import android.app.Activity;

/**
 * Settings screen.
 */
public class Settings_Activity extends Activity {
}
