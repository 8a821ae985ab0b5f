package com.torlavo.bucketball;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    static int count(SQLiteDatabase db, String sql) {
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();
        return c.getInt(0);
    }

    @Test
    public void startSeedsTablesAndShowsMenu() {
        SplashActivity a = Robolectric.setupActivity(SplashActivity.class);
        SQLiteDatabase ball = a.openOrCreateDatabase("ball", 0, null);
        SQLiteDatabase rush = a.openOrCreateDatabase("rush", 0, null);
        assertEquals(10, count(ball, "select count(*) from ball"));
        assertEquals(3, count(ball, "select count(*) from bucket"));
        assertEquals(9, count(ball, "select count(*) from theme"));
        assertEquals(1, count(ball, "select snd from sound"));
        assertEquals(0, count(rush, "select lf from life"));
        assertEquals(0, count(rush, "select hs from hscore"));
        assertEquals("Sound : ON", ((Button) a.findViewById(R.id.sound)).getText().toString());
        assertEquals("Play", ((Button) a.findViewById(R.id.play)).getText().toString());
    }
}
