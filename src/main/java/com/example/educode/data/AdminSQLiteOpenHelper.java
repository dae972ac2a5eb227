/*
 * Creates the SQLite schema that the app's data layer uses: a player table, two question tables
 * and a ranking table. Android's SQLiteOpenHelper calls onCreate when the database file does not
 * yet exist, and calls onUpgrade when the version passed to the constructor is higher than the
 * stored one.
 */
package com.example.educode.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class AdminSQLiteOpenHelper extends SQLiteOpenHelper {

    public AdminSQLiteOpenHelper(
            @Nullable Context context,
            @Nullable String name,
            @Nullable SQLiteDatabase.CursorFactory factory,
            int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here matches the argument order of the Player constructor.
        db.execSQL("create table jugador(id int, nombre text, puntos integer, categoria text, formacion integer, avatar text, music integer, daily integer, dailyday integer, dailymonth integer, dailyyear integer,email text)");
        db.execSQL("create table radioQuestion(id int, imagen text, a text, b text, c text, d text, correct text, level text, question text)");
        db.execSQL("create table fillQuestion(id int, imagen text, correct text, level text, question text)");
        db.execSQL("create table ranking(id int, nombre text, puntos int)");
    }

    /**
     * The body is empty, so raising the version leaves existing tables as they are; schema changes
     * reach only newly created databases.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
