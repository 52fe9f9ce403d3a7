/*
 * Maps a language position to a locale, and stores or reads that position under the "lang_setting"
 * key of the default shared preferences. Positions 0 to 20 follow the row order built by
 * Languages.getMapLang. A row chosen there can be saved with updatePreferenceLanguage, then read
 * back with getPreferenceLanguage and passed to getLocle.
 */
package com.example.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleChange {
    Context context;

    public LocaleChange(Context context) {
        this.context = context;
    }

    /**
     * Returns a new Configuration with only its locale chosen and does not apply it. A pos outside
     * 0 to 20 matches no case, so the locale stays as the new Configuration set it.
     */
    public Configuration getLocle(short pos) {
        Configuration config = new Configuration();
        switch (pos) {
            case 0:// Default
                // Position 0 uses whatever Locale.getDefault returns at call time, not a stored
                // language.
                config.locale = Locale.getDefault();
                break;
            case 1:// English
                config.locale = Locale.ENGLISH;
                break;
            case 2:// Arabic
                config.locale = new Locale("ar");
                break;
            case 3:// Bulgarian
                config.locale = new Locale("bg");
                break;
            case 4:// Chinese-Simplified
                config.locale = Locale.CHINA;
                break;
            case 5:// Chinese-Traditional
                config.locale = Locale.TAIWAN;
                break;
            case 6:// French
                config.locale = Locale.FRENCH;
                break;
            case 7:// German
                config.locale = Locale.GERMAN;
                break;
            case 8:// Hindi
                config.locale = new Locale("hi");
                break;
            case 9:// Indonesian
                config.locale = new Locale("id");
                break;
            case 10:// Italian
                config.locale = Locale.ITALIAN;
                break;
            case 11:// Japanese
                config.locale = Locale.JAPANESE;
                break;
            case 12:// Korean
                config.locale = Locale.KOREAN;
                break;
            case 13:// Persian
                config.locale = new Locale("fa");
                break;
            case 14:// Portuguese
                config.locale = new Locale("pt");
                break;
            case 15:// Russian
                config.locale = new Locale("ru");
                break;
            case 16:// Serbian
                config.locale = new Locale("sr");
                break;
            case 17:// Spanish
                config.locale = new Locale("es");
                break;
            case 18:// Thai
                config.locale = new Locale("th");
                break;
            case 19:// Turkish
                config.locale = new Locale("tr");
                break;
            case 20:// Urdu
                config.locale = new Locale("ur");
                break;
        }
        return config;
    }

    void updatePreferenceLanguage(short pos) {
        // apply writes to disk in the background, but a read through the shared preferences object
        // in the same process already sees the new value.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        settings.edit().putInt("lang_setting", pos).apply();
    }

    public short getPreferenceLanguage() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Without a saved value the position is 0, the Default entry. The stored int is narrowed
        // back to short, matching the short it was saved from.
        int languagePosition = 0;
        if (sharedPreferences.contains("lang_setting"))
            languagePosition = sharedPreferences.getInt("lang_setting", 0);
        return (short) languagePosition;
    }

}
