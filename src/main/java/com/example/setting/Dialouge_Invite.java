/*
 * Keeps only the Context passed to its constructor and has no other state or behavior.
 */
package com.example.setting;

import android.content.Context;

public class Dialouge_Invite {

    Context context;

    public Dialouge_Invite(Context context)
    {
        this.context =context;
    }
}
