/*
 * Static helpers shared by the tests: build the home screen, read and write the app's SQLite
 * databases by name, build the screen an activity last started, read text, click, and move the
 * main looper's clock. dialog returns the latest dialog shown, even a dismissed one, so callers
 * depend on the order of clicks.
 */
package com.torlavo.bucketball;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/** Test helpers: the app's databases, its screens as the app starts them, and the clock. */
final class Screens {

    static SplashActivity home() {
        return Robolectric.setupActivity(SplashActivity.class);
    }

    /**
     * Returns the first column of the first row; a query with no rows fails in getInt, since
     * moveToFirst then finds no row.
     */
    static int value(Activity a, String db, String sql) {
        Cursor c = a.openOrCreateDatabase(db, 0, null).rawQuery(sql, null);
        c.moveToFirst();
        return c.getInt(0);
    }

    static void exec(Activity a, String db, String sql) {
        a.openOrCreateDatabase(db, 0, null).execSQL(sql);
    }

    /** Starts the activity that {@code from} asked for last, which must be of class {@code cls}. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // followed once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Lets time pass a frame at a time, so that frames and timers run in step as on a device. */
    static void idle(long ms) {
        // Steps of 16 ms with a shorter last one; idle(50) moves 16, 16, 16 and 2 ms.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Math.min(16, ms - t), TimeUnit.MILLISECONDS);
        }
    }

    static android.app.Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits in real time (Glide decodes on its own threads) for the view to show {@code rgb}. */
    static int shown(int rgb, Activity a, int id) throws InterruptedException {
        // Draws the drawable into an 8x8 bitmap and samples the middle pixel without alpha, trying
        // up to 100 times 50 ms apart; it returns -1 if no drawable ever appears, or else the last
        // colour seen.
        ImageView v = (ImageView) a.findViewById(id);
        int seen = -1;
        for (int i = 0; i < 100 && seen != rgb; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Drawable d = v.getDrawable();
            if (d != null) {
                Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
                d.setBounds(0, 0, 8, 8);
                d.draw(new Canvas(b));
                seen = b.getPixel(4, 4) & 0xFFFFFF;
            }
        }
        return seen;
    }
}
