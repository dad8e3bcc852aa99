/*
 * Drives the Main activity under Robolectric the way a user would, checking the full-screen
 * window, the privacy-policy dialog and how its answer is kept, the touch-driven sound and
 * vibration, the localized menu and the About dialog. Every test starts Main through launch(), and
 * the picture, click and accepted helpers build on it; OptionsTest calls these static helpers too.
 * sound() runs before each test so the shadow player can prepare Main's raw sound.
 */
package com.jalvolin.minigun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
  /**
   * Main shows this toast after the policy is accepted, and again on any later start that finds
   * the acceptance stored.
   */
  static final String TOAST = "Touch the screen to use the app!";

  @Before
  public void sound() {
    // The host's part: Robolectric's player only knows a sound it is told of (1 s long here).
    ShadowMediaPlayer.addMediaInfo(
        DataSource.toDataSource("android.resource://com.jalvolin.minigun/" + R.raw.minigun),
        new ShadowMediaPlayer.MediaInfo(1000, 0));
  }

  /** Starts Main from the launcher's intent, as a user would. */
  static ActivityController<Main> launch() {
    // The package manager's launch intent carries the launcher action and category; setup() then
    // creates, starts and resumes the activity, so a dialog Main shows at start is already up when
    // this returns.
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage("com.jalvolin.minigun");
    return Robolectric.buildActivity(Main.class, intent).setup();
  }

  /**
   * Returns the drawable resource the image was created from, which is how the tests tell which
   * theme picture Main chose.
   */
  static int picture(Main main) {
    ImageView img = main.findViewById(R.id.imgMinigun);
    return shadowOf(img.getDrawable()).getCreatedFromResId();
  }

  static void click(AlertDialog dialog, int button) {
    dialog.getButton(button).performClick();
    // Idling the main looper runs whatever the button's listener posted before the caller asserts.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Gets the policy dialog out of the way for tests that need Main past it, leaving the acceptance
   * stored for later starts in the same test.
   */
  static Main accepted() {
    Main main = launch().get();
    click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
    return main;
  }

  @Test
  public void startsFullScreenWithTheStoredTheme() {
    Main main = launch().get();
    assertTrue(main.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
    assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    // With no theme stored, Main shows the M134 picture.
    assertEquals(R.drawable.minigun_m134, picture(main));
  }

  @Test
  public void acceptingThePolicyIsKeptForTheNextStart() {
    launch();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Privacy Policy", shadowOf(dialog).getTitle().toString());
    TextView text = (TextView) shadowOf(dialog).getView();
    // The dialog's view is a TextView holding two link spans.
    assertEquals(2, text.getUrls().length);
    click(dialog, DialogInterface.BUTTON_POSITIVE);
    assertEquals(TOAST, ShadowToast.getTextOfLatestToast());

    // The second start reads the stored acceptance, so no new dialog is built and only the toast
    // appears again, two toasts in all.
    Main again = launch().get();
    assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    assertEquals(2, ShadowToast.shownToastCount());
    assertFalse(again.isFinishing());
  }

  @Test
  public void cancellingThePolicyEndsMainAndAsksAgain() {
    Main main = launch().get();
    AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
    // Cancel finishes Main and leaves the policy unaccepted, so the next start builds a fresh
    // dialog and no toast is ever shown.
    click(first, DialogInterface.BUTTON_NEGATIVE);
    assertTrue(main.isFinishing());

    launch();
    AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(second != first && second.isShowing());
    assertEquals(0, ShadowToast.shownToastCount());
  }

  @Test
  public void touchingFiresUntilLetGoOrTheSoundEnds() throws Exception {
    ActivityController<Main> controller = launch();
    Main main = controller.get();
    ImageView img = main.findViewById(R.id.imgMinigun);
    // The player is private, so it is read by reflection to check its state directly.
    Field field = Main.class.getDeclaredField("mpMinigun");
    field.setAccessible(true);
    MediaPlayer player = (MediaPlayer) field.get(main);
    Vibrator vibrator = main.getSystemService(Vibrator.class);

    img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    assertTrue(shadowOf(vibrator).isVibrating());
    // A press starts an 8600 ms vibration together with the sound.
    assertEquals(8600, shadowOf(vibrator).getMilliseconds());
    assertTrue(player.isPlaying());

    img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    assertFalse(shadowOf(vibrator).isVibrating());
    // Letting go cancels the vibration and leaves the player in the prepared state, ready for the
    // next press.
    assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(player).getState());

    img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    // The registered sound lasts 1000 ms, so idling 1100 ms lets it end while still pressed, and
    // its end stops the vibration as well.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    assertFalse(player.isPlaying());
    assertFalse(shadowOf(vibrator).isVibrating());

    img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    // Pausing stops a sound still playing, and destroying Main releases the player, which the END
    // state shows.
    controller.pause();
    assertFalse(player.isPlaying());

    controller.stop().destroy();
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
  }

  @Test
  public void menuSpeaksTheDevicesLanguage() {
    Locale before = Locale.getDefault();
    // Each row holds a language code and the expected Options and About titles; German has no
    // translation, so the English titles are expected.
    String[][] words = { { "en", "Options", "About" }, { "fr", "Options", "À propos de" },
        { "es", "Opciones", "Acerca de" }, { "de", "Options", "About" } };
    try {
      Main main = launch().get();
      for (String[] word : words) {
        Locale.setDefault(new Locale(word[0]));
        // A fresh menu makes Main inflate the titles again under the new default locale, and the
        // language code serves as the failure message.
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        assertEquals(word[0], word[1], menu.findItem(R.id.iconoptions).getTitle());
        assertEquals(word[0], word[2], menu.findItem(R.id.iconinfo).getTitle());
      }
    } finally {
      // The default locale is process-wide, so it is put back for the tests that follow.
      Locale.setDefault(before);
    }
  }

  @Test
  public void aboutShowsTheManifestsVersion() {
    // Accepting first dismisses the policy dialog, so the About dialog becomes the latest one.
    Main main = accepted();
    shadowOf(main).clickMenuItem(R.id.iconinfo);
    AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
    // The message joins the app name, the version and the credit with blank lines between them.
    assertEquals("Minigun \n\nVersion: 1.1 \n\nDeveloped by Sample Studio", shadowOf(about).getMessage().toString());
    assertEquals("Ok", about.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
  }
}
