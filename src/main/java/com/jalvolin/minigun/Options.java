/*
 * Preference screen for choosing the minigun theme, stored under "opt_theme", which Main reads on
 * create and on resume; its title and summary come from Words in the device language.
 */
package com.jalvolin.minigun;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

public class Options extends PreferenceActivity {
  private int colorSummary = Color.parseColor("#AAAAAA");

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.options);

	ListPreference listSkin = (ListPreference) findPreference("opt_theme"); 
    listSkin.setTitle(Words.get("theme"));
    listSkin.setDialogTitle(Words.get("theme"));
	
	// With nothing stored yet, the first list entry is selected and saved.
	if (listSkin.getValue() == null) { listSkin.setValueIndex(0); }
    listSkin.setSummary(Words.get("selectskin"));
  }
}
