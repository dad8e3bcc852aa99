/*
 * Returns short UI strings in English, French or Spanish from a static two-level map keyed first
 * by phrase, then by language code. get rebuilds the map through make on every call, then picks
 * the language from the default Locale.
 */
package com.jalvolin.minigun;

import java.util.HashMap;
import java.util.Locale;

public class Words {
  private static HashMap<String, HashMap<String, String>> text = new HashMap<String, HashMap<String, String>>();

  Words() {}

  public static String get(String vocabulary) {
	make();
    String language = Locale.getDefault().getLanguage();
	// Any other language falls back to English, so a German locale "de" becomes "en" and
	// get("options") returns "Options".
	if (!language.equals("en") && !language.equals("fr") && !language.equals("es")) { language = "en"; }
	// A phrase not added in make gives null from the outer map, and then this call throws
	// NullPointerException.
	return text.get(vocabulary).get(language);
  }

  public static void make() {
	// Each put replaces the phrase's inner map, so repeated calls leave one entry per phrase and
	// language.
	text.put("about", new HashMap<String, String>());
		text.get("about").put("en", "About");
		text.get("about").put("fr", "À propos de");
		text.get("about").put("es", "Acerca de");
	text.put("options", new HashMap<String, String>());
		text.get("options").put("en", "Options");
		text.get("options").put("fr", "Options");
		text.get("options").put("es", "Opciones");
	text.put("theme", new HashMap<String, String>());
		text.get("theme").put("en", "Theme");
		text.get("theme").put("fr", "Thème");
		text.get("theme").put("es", "Tema");
	text.put("selectskin", new HashMap<String, String>());
		text.get("selectskin").put("en", "Select a theme for your minigun");
		text.get("selectskin").put("fr", "Choisir un thème pour ton minigun");
		text.get("selectskin").put("es", "Selecciona un tema para tu minigun");
	text.put("shakebeforeuse", new HashMap<String, String>());
		text.get("shakebeforeuse").put("en", "Shake it before use!");
		text.get("shakebeforeuse").put("fr", "Agiter le pulvérisateur avant d'utiliser");
		text.get("shakebeforeuse").put("es", "Agítalo antes de usar!");
	text.put("touchscreentouse", new HashMap<String, String>());
		text.get("touchscreentouse").put("en", "Touch the screen to use the app!");
		text.get("touchscreentouse").put("fr", "Touchez l'écran pour utiliser l'app!");
		text.get("touchscreentouse").put("es", "Toca la pantalla para usar la app!");
  } //make
}
