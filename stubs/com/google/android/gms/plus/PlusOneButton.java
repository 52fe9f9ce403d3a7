/*
 * Stand-in for Google Play services' PlusOneButton (com.google.android.gms.plus), a sign-in
 * service the app cannot have here: a plain button that initializes and does nothing else.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button {

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initialize(String url, int activityRequestCode) {
	}
}
