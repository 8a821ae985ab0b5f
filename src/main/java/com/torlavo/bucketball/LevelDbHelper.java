/*
 * Creates the single SQLite table "level" in database "bucket" at version 1, seeds it, and serves
 * reads and unlock updates on it. On first open, onCreate builds the six-column table and populate
 * inserts fifty fixed rows. Only level 1 starts with clear set. A version change drops the table
 * and repeats that setup. getLevels returns a cursor over every row, and markCleared sets one
 * level's clear flag to 1. Readers depend on the column order: clear is the sixth column, index 5
 * in a getLevels cursor.
 */
package com.torlavo.bucketball;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LevelDbHelper extends SQLiteOpenHelper {

    /**
     * Static and overwritten by each new helper, so it holds the context of the most recently
     * built instance.
     */
    public static Context appContext;

    public LevelDbHelper(Context context) {

        super(context, "bucket", null, 1);
        appContext = context;

    }

    /**
     * Called only from onCreate, on the database being created. Each row passes id and level with
     * the same number, then the red, green and yellow values, then clear. Values run from 3, 5 and
     * 8 on level 1 to 100, 96 and 98 on level 50. Only row 1 has clear set to 1, so a fresh
     * database has just the first level unlocked.
     */
    private void populate(SQLiteDatabase db){

        LevelRow lr_1 = new LevelRow(1,1,3,5,8,1);
        LevelRow lr_2 = new LevelRow(2,2,6,5,7,0);
        LevelRow lr_3 = new LevelRow(3,3,7,9,8,0);
        LevelRow lr_4 = new LevelRow(4,4,8,10,15,0);
        LevelRow lr_5 = new LevelRow(5,5,18,12,14,0);

        LevelRow lr_6 = new LevelRow(6,6,20,23,24,0);
        LevelRow lr_7 = new LevelRow(7,7,19,21,28,0);
        LevelRow lr_8 = new LevelRow(8,8,25,28,20,0);
        LevelRow lr_9 = new LevelRow(9,9,24,25,29,0);
        LevelRow lr_10 = new LevelRow(10,10,26,24,29,0);

        LevelRow lr_11 = new LevelRow(11,11,30,27,24,0);
        LevelRow lr_12 = new LevelRow(12,12,32,35,30,0);
        LevelRow lr_13 = new LevelRow(13,13,35,27,30,0);
        LevelRow lr_14 = new LevelRow(14,14,33,30,38,0);
        LevelRow lr_15 = new LevelRow(15,15,35,32,33,0);

        LevelRow lr_16 = new LevelRow(16,16,38,36,40,0);
        LevelRow lr_17 = new LevelRow(17,17,39,37,42,0);
        LevelRow lr_18 = new LevelRow(18,18,41,43,38,0);
        LevelRow lr_19 = new LevelRow(19,19,45,40,49,0);
        LevelRow lr_20 = new LevelRow(20,20,42,46,44,0);

        LevelRow lr_21 = new LevelRow(21,21,40,45,42,0);
        LevelRow lr_22 = new LevelRow(22,22,46,43,44,0);
        LevelRow lr_23 = new LevelRow(23,23,48,42,44,0);
        LevelRow lr_24 = new LevelRow(24,24,47,50,45,0);
        LevelRow lr_25 = new LevelRow(25,25,55,51,48,0);

        LevelRow lr_26 = new LevelRow(26,26,56,54,60,0);
        LevelRow lr_27 = new LevelRow(27,27,62,58,60,0);
        LevelRow lr_28 = new LevelRow(28,28,60,64,62,0);
        LevelRow lr_29 = new LevelRow(29,29,64,60,68,0);
        LevelRow lr_30 = new LevelRow(30,30,70,62,65,0);

        LevelRow lr_31 = new LevelRow(31,31,68,64,72,0);
        LevelRow lr_32 = new LevelRow(32,32,74,68,71,0);
        LevelRow lr_33 = new LevelRow(33,33,78,72,70,0);
        LevelRow lr_34 = new LevelRow(34,34,78,76,80,0);
        LevelRow lr_35 = new LevelRow(35,35,82,78,76,0);

        LevelRow lr_36 = new LevelRow(36,36,78,80,84,0);
        LevelRow lr_37 = new LevelRow(37,37,80,84,85,0);
        LevelRow lr_38 = new LevelRow(38,38,83,81,86,0);
        LevelRow lr_39 = new LevelRow(39,39,85,87,89,0);
        LevelRow lr_40 = new LevelRow(40,40,88,86,85,0);

        LevelRow lr_41 = new LevelRow(41,41,86,90,88,0);
        LevelRow lr_42 = new LevelRow(42,42,92,86,90,0);
        LevelRow lr_43 = new LevelRow(43,43,88,90,95,0);
        LevelRow lr_44 = new LevelRow(44,44,90,86,92,0);
        LevelRow lr_45 = new LevelRow(45,45,95,91,90,0);

        LevelRow lr_46 = new LevelRow(46,46,90,87,93,0);
        LevelRow lr_47 = new LevelRow(47,47,94,91,95,0);
        LevelRow lr_48 = new LevelRow(48,48,96,94,92,0);
        LevelRow lr_49 = new LevelRow(49,49,98,97,96,0);
        LevelRow lr_50 = new LevelRow(50,50,100,96,98,0);

        insertRow(db, lr_1);
        insertRow(db, lr_2);
        insertRow(db, lr_3);
        insertRow(db, lr_4);
        insertRow(db, lr_5);

        insertRow(db, lr_6);
        insertRow(db, lr_7);
        insertRow(db, lr_8);
        insertRow(db, lr_9);
        insertRow(db, lr_10);

        insertRow(db, lr_11);
        insertRow(db, lr_12);
        insertRow(db, lr_13);
        insertRow(db, lr_14);
        insertRow(db, lr_15);

        insertRow(db, lr_16);
        insertRow(db, lr_17);
        insertRow(db, lr_18);
        insertRow(db, lr_19);
        insertRow(db, lr_20);

        insertRow(db, lr_21);
        insertRow(db, lr_22);
        insertRow(db, lr_23);
        insertRow(db, lr_24);
        insertRow(db, lr_25);

        insertRow(db, lr_26);
        insertRow(db, lr_27);
        insertRow(db, lr_28);
        insertRow(db, lr_29);
        insertRow(db, lr_30);

        insertRow(db, lr_31);
        insertRow(db, lr_32);
        insertRow(db, lr_33);
        insertRow(db, lr_34);
        insertRow(db, lr_35);

        insertRow(db, lr_36);
        insertRow(db, lr_37);
        insertRow(db, lr_38);
        insertRow(db, lr_39);
        insertRow(db, lr_40);

        insertRow(db, lr_41);
        insertRow(db, lr_42);
        insertRow(db, lr_43);
        insertRow(db, lr_44);
        insertRow(db, lr_45);

        insertRow(db, lr_46);
        insertRow(db, lr_47);
        insertRow(db, lr_48);
        insertRow(db, lr_49);
        insertRow(db, lr_50);
    }

    /**
     * Opening the database here runs onCreate or onUpgrade on first use. The returned cursor
     * covers all rows and is already on the first one. The query has no ORDER BY, so row order is
     * whatever SQLite returns, and the caller owns the cursor.
     */
    public Cursor getLevels(){

        String getQuery = "SELECT * FROM level";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(getQuery,null);

        cursor.moveToFirst();
        return cursor;

    }

    /**
     * Matches on the level column, not id. For level 2 the statement becomes "UPDATE level SET
     * clear=1 WHERE level=2". A level with no row changes nothing, and repeating the call leaves
     * the flag at 1.
     */
    public void markCleared(int level){

        String markQuery = "UPDATE level SET clear=1 WHERE level=";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(markQuery + level);

    }

    /**
     * Copies each LevelRow field into the column of the same name. The table has no key or unique
     * constraint, so inserting the same row twice stores two rows.
     */
    void insertRow(SQLiteDatabase db, LevelRow lr){

        ContentValues cv = new ContentValues();
        cv.put("id", lr.id);
        cv.put("level", lr.level);
        cv.put("red", lr.red);
        cv.put("green", lr.green);
        cv.put("yellow", lr.yellow);
        cv.put("clear", lr.clear);
        db.insert("level",null,cv);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The column order here fixes the cursor indexes that readers use, with clear last at
        // index 5.
        String createLevel = "CREATE TABLE IF NOT EXISTS level " +
                "(id INTEGER," +
                "level INTEGER," +
                "red INTEGER," +
                "green INTEGER," +
                "yellow INTEGER," +
                "clear INTEGER)";

        db.execSQL(createLevel);

        populate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Discards every row, including which levels were cleared, then rebuilds the table with
        // only level 1 unlocked.
        db.execSQL("DROP TABLE level");
        onCreate(db);

    }
}
