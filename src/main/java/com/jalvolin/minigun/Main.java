/*
 * Full-screen activity that plays a gun sound and vibrates while its image is held down. onCreate
 * builds the view, loads the theme image from the "opt_theme" preference, wires touch down and up
 * to shoot_on and shoot_off, then calls policy, which asks the user to accept the terms until a
 * stored flag says they have. One MediaPlayer is created once and reused: each stop is followed by
 * prepare so that start can run again, and it is released only in onDestroy. onResume re-reads the
 * preference, so a theme picked in Options shows on return.
 */
package com.jalvolin.minigun;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Main extends Activity {
  private Point _tl = new Point(128, 90), _br = new Point(172, 134), tl = new Point(0, 0), br = new Point(0, 0);
  private LinearLayout linearWrapper;
  private SharedPreferences preference;
  private boolean shoot = false;
  private String theme = "m134";
  private MediaPlayer mpMinigun;
  private Vibrator vibrator;
  private ImageView imgMinigun;
  private boolean policy = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.main);
    linearWrapper = (LinearLayout) findViewById(R.id.linearWrapper);
    preference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    theme = preference.getString("opt_theme", "m134");
    vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    imgMinigun = (ImageView) findViewById(R.id.imgMinigun);
    // getThemeId maps the stored name to a drawable, and unknown names give the m134 image.
    imgMinigun.setImageResource(getThemeId(preference.getString("opt_theme", "m134"), false));
    imgMinigun.setOnTouchListener(new View.OnTouchListener() {
	  public boolean onTouch(View v, MotionEvent event) {
	    if (event.getAction() == MotionEvent.ACTION_DOWN) {
		  shoot_on();
	    } else if (event.getAction() == MotionEvent.ACTION_UP) {
		  shoot_off();
	    }
	    // Returning true consumes ACTION_DOWN, which Android needs in order to keep delivering the
	    // gesture's later events, ACTION_UP included.
	    return true;
	  }
    });
    // This single player lives as long as the activity, and shoot_off and onPause put it back in
    // the prepared state so shoot_on can start it again.
    mpMinigun = MediaPlayer.create(getApplicationContext(), R.raw.minigun);
    mpMinigun.setVolume(1, 1);			// volume left/right 0-1
    mpMinigun.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	  @Override
	  public void onCompletion(MediaPlayer mp) {
		// If the clip ends while the image is still held, this stops the 8600 ms vibration that
		// shoot_on started.
		vibrator.cancel();
	  }
    });
	policy();
  }

  public void shoot_on() {			// start shooting
	shoot = true;
	try {
	  // Sound and vibration start together, and both are stopped either by shoot_off on release or
	  // by the completion listener.
	  vibrator.vibrate(8600);
	  mpMinigun.setLooping(false);
	  mpMinigun.start();
	} catch (Exception e) {}
  }

  public void shoot_off() {			// stop shooting
	// A clip that has already finished is left alone, since MediaPlayer can start again from the
	// completed state.
	if(mpMinigun.isPlaying()) {
	  try {
		vibrator.cancel();
		mpMinigun.stop();
		// MediaPlayer needs prepare after stop before start can be called again.
		mpMinigun.prepare();
	  } catch (Exception e) {}
    }
    shoot = false;
  }

  @Override
  protected void onPause() {
	vibrator.cancel();
	// Exceptions from a player that cannot stop in its current state are ignored.
	try { mpMinigun.stop(); mpMinigun.prepare(); } catch (Exception e) {}
	super.onPause();
  }

  @Override
  protected void onDestroy() {
	// After release the player cannot be used, so this must be its last use.
	mpMinigun.release();
	super.onDestroy();
  }

  @Override
  protected void onResume() {
	super.onResume();
	// This picks up a theme chosen in Options while this activity was in the background.
	if (theme != preference.getString("opt_theme", "m134")) {
	  theme = preference.getString("opt_theme", "m134");
	  imgMinigun.setImageResource(getThemeId(preference.getString("opt_theme", "m134"), false));
	}
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
	getMenuInflater().inflate(R.menu.menu, menu);
	menu.findItem(R.id.iconoptions).setTitle(Words.get("options"));
	menu.findItem(R.id.iconinfo).setTitle(Words.get("about"));
	return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // This value is shown if the package lookup below fails.
    String app_ver = "1.0";
    switch (item.getItemId()) {
	  case R.id.iconoptions:
		startActivity(new Intent(this, Options.class));
		break;
	  case R.id.iconinfo:
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		try { app_ver = getPackageManager().getPackageInfo(getPackageName(), 0).versionName; } catch (Exception e) {}
		builder.setMessage("Minigun \n\nVersion: " + app_ver + " \n\nDeveloped by Sample Studio").setCancelable(false)
		.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {}
		}).create().show();
		break;
    }
    return true;
  }

   public int getThemeId(String _theme, boolean on) {
	int themeId = -1;
    if (_theme.equals("m134")) { themeId = R.drawable.minigun_m134; }
	if (_theme.equals("classic")) { themeId = R.drawable.minigun_classic; }
	if (_theme.equals("special")) { themeId = R.drawable.minigun_special; }
	if (_theme.equals("m134a2")) { themeId = R.drawable.minigun_m134a2; }
	// Names other than the four listed, such as "foo", leave -1 here and fall back to the m134
	// image, and the on flag does not change the result.
	if (themeId == -1) { themeId = R.drawable.minigun_m134; }
	return themeId;
  }

  public void policy()  {
	final DBApp dbOpen = new DBApp(this, "minigun", null, 1);
    // The database stays open while the dialog is up, because the button handlers below use db and
    // close it.
    final SQLiteDatabase db = dbOpen.getWritableDatabase();
    Cursor c = db.rawQuery(" SELECT * FROM config WHERE idconfig='1'", null);
    // DBApp creates the row as not accepted, so the dialog shows until Accept updates it.
    if (c.moveToFirst()) {
      // Column 1 of the config row holds "true" once the terms are accepted, and with no row
      // policy stays false, so the dialog appears.
      if (c.getString(1).equals("true")) { policy = true; } else { policy = false; }
	}
    c.close();
    if (policy) {
	  db.close();
	  Toast.makeText(Main.this, Words.get("touchscreentouse"), Toast.LENGTH_SHORT).show();
	} else {
      AlertDialog.Builder alert = new AlertDialog.Builder(this);
	  alert.setTitle("Privacy Policy");
	  TextView txtPolicy = new TextView(this);
	  txtPolicy.setPadding(40, 80, 40, 40);
      String msgPrivacy = "<p style='text-align:center'>By using this App, you agree the <a href='http://developer.example/apps/terms.html'>Terms and Conditions</a>, and the <a href='http://developer.example/apps/privacy-m.html'>Privacy Policy</a>.</p>";
      txtPolicy.setText(Html.fromHtml(msgPrivacy));
      txtPolicy.setMovementMethod(LinkMovementMethod.getInstance());
      alert.setView(txtPolicy);
	  alert.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
          policy = true;
          dialog.cancel();
		  Toast.makeText(Main.this, Words.get("touchscreentouse"), Toast.LENGTH_SHORT).show();
          ContentValues values = new ContentValues();
          values.put("policy", "true");
          // Saving acceptance makes later launches take the toast branch instead of the dialog.
          db.update("config", values, "idconfig='1'", null);
		  db.close();
        }
      });
	  alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
          policy = false;
		  db.close();
		  finish();
        }
      });
      // The dialog cannot be dismissed without a choice, and Cancel closes the activity.
      alert.setCancelable(false);
      alert.show();
    }
  } //policy
}
