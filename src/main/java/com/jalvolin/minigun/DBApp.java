package com.jalvolin.minigun;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: table config keeps the privacy-policy acceptance in row idconfig 1, column 1.
 */
public class DBApp extends SQLiteOpenHelper {

  public DBApp(Context context, String name, CursorFactory factory, int version) {
	super(context, name, factory, version);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
	db.execSQL("CREATE TABLE config (idconfig INTEGER PRIMARY KEY, policy TEXT)");
	// Row 1 starts as not accepted, so the first start shows the dialog and Accept updates it.
	db.execSQL("INSERT INTO config (idconfig, policy) VALUES (?, ?)", new Object[] { 1, "false" });
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
