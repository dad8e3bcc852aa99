/*
 * Checks the Options preference screen and how it drives Main's picture. Opening it from Main's
 * menu stores a theme at once, and a value chosen there, or written straight to shared
 * preferences, shows in Main's image once Main resumes. It reuses MainTest's launch helpers and
 * picture check.
 */
package com.jalvolin.minigun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
  @Before
  public void sound() {
    // These tests launch Main too, so the same sound registration from MainTest runs first; the
    // new instance exists only to call it.
    new MainTest().sound();
  }

  @Test
  public void themeListSavesTheFirstThemeWhenNoneIsStored() {
    Main start = MainTest.accepted();
    shadowOf(start).clickMenuItem(R.id.iconoptions);
    // Options is built from the intent Main actually started, so the menu item's wiring is covered
    // as well.
    Intent intent = shadowOf(start).getNextStartedActivity();
    Options options = Robolectric.buildActivity(Options.class, intent).setup().get();
    ListPreference list = (ListPreference) options.findPreference("opt_theme");
    assertEquals("Theme", list.getTitle());
    assertEquals("Select a theme for your minigun", list.getSummary());
    assertEquals(4, list.getEntries().length);
    // Nothing was stored before, yet after setup the preference holds m134.
    assertEquals("m134", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        .getString("opt_theme", null));
  }

  @Test
  public void chosenThemeShowsWhenMainComesBack() {
    ActivityController<Main> controller = MainTest.launch();
    // Main is paused and stopped as it would be behind Options, then restart and resume bring it
    // back.
    controller.pause().stop();
    Options options = Robolectric.buildActivity(Options.class).setup().get();
    ((ListPreference) options.findPreference("opt_theme")).setValue("classic");
    controller.restart().resume();
    assertEquals(R.drawable.minigun_classic, MainTest.picture(controller.get()));

    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        .edit().putString("opt_theme", "unknown").commit();
    controller.pause().resume();
    assertEquals(R.drawable.minigun_m134, MainTest.picture(controller.get()));
  }
}
