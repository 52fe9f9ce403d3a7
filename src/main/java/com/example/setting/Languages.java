/*
 * Builds the language picker's rows and the adapter that shows them. getMapLang creates 21 maps in
 * a fixed order, with the native name under "LanguageName" and the English name under "realName".
 * It marks every map unchecked, then checks the one at the position LocaleChange reads from
 * preferences. That order matches the numbering LocaleChange.getLocle switches on, so a row's
 * index is the value that gets saved and turned into a locale. getAdapter binds the three keys to
 * the row layout and hides any view whose value is null.
 */
package com.example.setting;

import android.content.Context;
import android.view.View;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import music.player.volumebooster.R;

public class Languages {
    Context context;
    public Languages(Context mContext)
    {
        this.context = mContext;
    }

    /**
     * m_data is expected in getMapLang's shape, and each map's three keys feed the three view ids
     * in the same order.
     */
    SimpleAdapter getAdapter(ArrayList<HashMap<String, Object>> m_data)
    {
        SimpleAdapter adapter = new SimpleAdapter(context,m_data, R.layout.lang_list_single_check,
                new String[] {"LanguageName", "realName", "checked" },
                new int[] {R.id.tv_MainTextLang,R.id.tv_SubTextLang, R.id.rb_Choice} );
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {

            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                // Returning true tells SimpleAdapter that the view is already handled. Returning
                // false lets its default binding run, which sets the text of text views and the
                // checked state of a checkable view given a Boolean.
                boolean bReturn = false;
                // A null value hides the view instead of binding it, and a non-null value makes it
                // visible again. This matters because SimpleAdapter reuses row views.
                if (data == null) {
                    view.setVisibility(View.GONE);
                    bReturn = true;
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                return bReturn;
            }
        });

        return adapter;
    }
    ArrayList<HashMap<String, Object>> getMapLang() {
        ArrayList<HashMap<String, Object>> m_data = new ArrayList<HashMap<String, Object>>();


        // The first row is the default entry, and its label comes from a string resource rather
        // than a fixed name.
        HashMap<String, Object> m_item = new HashMap<String, Object>();
        m_item.put("LanguageName", context.getResources().getString(R.string.default_lang));
        m_item.put("realName", "Default");
        m_data.add(m_item);

        // Each later row's position must stay in step with the matching case in
        // LocaleChange.getLocle. For example, English is row 1 and case 1, and Urdu is row 20 and
        // case 20.
        HashMap<String, Object> m_item0 = new HashMap<String, Object>();
        m_item0.put("LanguageName", "English");
        m_item0.put("realName", "English");
        m_data.add(m_item0);


        HashMap<String, Object> m_item1 = new HashMap<String, Object>();
        m_item1.put("LanguageName", "العربية");
        m_item1.put("realName", "Arabic");
        m_data.add(m_item1);


        HashMap<String, Object> m_item2 = new HashMap<String, Object>();
        m_item2.put("LanguageName", "български");
        m_item2.put("realName", "Bulgarian");
        m_data.add(m_item2);


        HashMap<String, Object> m_item3 = new HashMap<String, Object>();
        m_item3.put("LanguageName", "中文");
        m_item3.put("realName", "Chinese-Simplified");
        m_data.add(m_item3);

        HashMap<String, Object> m_item4 = new HashMap<String, Object>();
        m_item4.put("LanguageName", "台灣");
        m_item4.put("realName", "Chinese-Traditional");
        m_data.add(m_item4);


        HashMap<String, Object> m_item5 = new HashMap<String, Object>();
        m_item5.put("LanguageName", "fran\u00e7ais");
        m_item5.put("realName", "Frech");
        m_data.add(m_item5);


        HashMap<String, Object> m_item6 = new HashMap<String, Object>();
        m_item6.put("LanguageName", "Deutsche");
        m_item6.put("realName", "German");
        m_data.add(m_item6);

        HashMap<String, Object> m_item7 = new HashMap<String, Object>();
        m_item7.put("LanguageName", "हिंदी");
        m_item7.put("realName", "Hindi");
        m_data.add(m_item7);

        HashMap<String, Object> m_item8 = new HashMap<String, Object>();
        m_item8.put("LanguageName", "bahasa Indonesia");
        m_item8.put("realName", "Indonesian");
        m_data.add(m_item8);


        HashMap<String, Object> m_item9 = new HashMap<String, Object>();
        m_item9.put("LanguageName", "italiano");
        m_item9.put("realName", "Italian");
        m_data.add(m_item9);

        HashMap<String, Object> m_item10 = new HashMap<String, Object>();
        m_item10.put("LanguageName", "日本語");
        m_item10.put("realName", "Japanese");
        m_data.add(m_item10);


        HashMap<String, Object> m_item11 = new HashMap<String, Object>();
        m_item11.put("LanguageName", "한국어");
        m_item11.put("realName", "Korean");
        m_data.add(m_item11);

        HashMap<String, Object> m_item12 = new HashMap<String, Object>();
        m_item12.put("LanguageName", "فارسی");
        m_item12.put("realName", "Persian");
        m_data.add(m_item12);


        HashMap<String, Object> m_item13 = new HashMap<String, Object>();
        m_item13.put("LanguageName", "português");
        m_item13.put("realName", "Portuguese");
        m_data.add(m_item13);


        HashMap<String, Object> m_item14 = new HashMap<String, Object>();
        m_item14.put("LanguageName", "русский");
        m_item14.put("realName", "Russian");
        m_data.add(m_item14);

        HashMap<String, Object> m_item15 = new HashMap<String, Object>();
        m_item15.put("LanguageName", "Српски");
        m_item15.put("realName", "Serbian");
        m_data.add(m_item15);


        HashMap<String, Object> m_item16 = new HashMap<String, Object>();
        m_item16.put("LanguageName", "Español");
        m_item16.put("realName", "Spanish");
        m_data.add(m_item16);


        HashMap<String, Object> m_item17 = new HashMap<String, Object>();
        m_item17.put("LanguageName", "ไทย");
        m_item17.put("realName", "Thai");
        m_data.add(m_item17);


        HashMap<String, Object> m_item18 = new HashMap<String, Object>();
        m_item18.put("LanguageName", "Türk");
        m_item18.put("realName", "Turkish");
        m_data.add(m_item18);


        HashMap<String, Object> m_item19 = new HashMap<String, Object>();
        m_item19.put("LanguageName", "اردو");
        m_item19.put("realName", "Urdu");
        m_data.add(m_item19);


        // Every row starts unchecked, so only the row at the saved position ends up checked.
        for (HashMap<String, Object> m : m_data) {
            m.put("checked", false);
        }

        // The saved position indexes m_data directly, so it must lie between 0 and 20. With no
        // saved value it is 0, and the Default row is checked.
        LocaleChange localeChange = new LocaleChange(context);
        short currentLang = localeChange.getPreferenceLanguage();
        m_data.get(currentLang).put("checked", true);

        return m_data;

    }


}
