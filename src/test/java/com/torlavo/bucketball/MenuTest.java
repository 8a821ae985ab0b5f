/*
 * Checks the home menu and level list of SplashActivity and LevelActivity: the sound switch and
 * where it is stored, the share and rate intents, the exit question, and which grid cells open a
 * level. Each test starts from a home screen built through Screens, and follow-on screens are
 * built from the intent the last one started.
 */
package com.torlavo.bucketball;

import static com.torlavo.bucketball.Screens.click;
import static com.torlavo.bucketball.Screens.next;
import static com.torlavo.bucketball.Screens.text;
import static com.torlavo.bucketball.Screens.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * The store link that both the share text and the rate intent must carry.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.torlavo.bucketball";

    @Test
    public void soundFlipsAndIsKept() {
        SplashActivity a = Screens.home();
        click(a, R.id.sound);
        assertEquals("Sound : OFF", text(a, R.id.sound));
        // Off is stored as 2 and on as 1 in ball.sound; a second home screen reads the stored
        // state.
        assertEquals(2, value(a, "ball", "select snd from sound"));
        assertEquals("Sound : OFF", text(Screens.home(), R.id.sound));
        click(a, R.id.sound);
        assertEquals("Sound : ON", text(a, R.id.sound));
        assertEquals(1, value(a, "ball", "select snd from sound"));
    }

    @Test
    public void shareAndRateUseStoreLink() {
        SplashActivity a = Screens.home();
        click(a, R.id.ishare);
        // Share goes through a chooser that wraps a plain-text ACTION_SEND.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
        click(a, R.id.irate);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(STORE, view.getDataString());
    }

    @Test
    public void exitAsksFirst() {
        SplashActivity a = Screens.home();
        // Both the exit button and back open the exit question; no leaves the activity running,
        // yes finishes it.
        click(a, R.id.exit);
        ExitDialog d = (ExitDialog) Screens.dialog();
        d.findViewById(R.id.no).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        Screens.dialog().findViewById(R.id.yes).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
    }

    @Test
    public void levelListOpensClearedLevelsOnly() {
        SplashActivity a = Screens.home();
        click(a, R.id.play);
        LevelActivity list = next(a, LevelActivity.class);
        ListAdapter cells = ((GridView) list.findViewById(R.id.gd)).getAdapter();
        // The grid always has 50 cells, but fresh tables unlock only level 1.
        assertEquals(50, cells.getCount());
        View first = cells.getView(0, null, null);
        assertEquals("1", ((android.widget.TextView) first.findViewById(R.id.lcnt)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.lock).getVisibility());
        View second = cells.getView(1, null, null);
        assertEquals(View.VISIBLE, second.findViewById(R.id.lock).getVisibility());
        // A locked cell starts nothing; the open first cell sends pos 0.
        second.findViewById(R.id.lvlrl).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        first.findViewById(R.id.lvlrl).performClick();
        assertEquals(0, shadowOf(list).getNextStartedActivity().getIntExtra("pos", -1));

        // Marking level 2 cleared unlocks the second cell in a newly built list, which then sends
        // pos 1.
        new LevelDbHelper(a).markCleared(2);
        click(a, R.id.play);
        list = next(a, LevelActivity.class);
        cells = ((GridView) list.findViewById(R.id.gd)).getAdapter();
        second = cells.getView(1, null, null);
        assertEquals(View.GONE, second.findViewById(R.id.lock).getVisibility());
        second.findViewById(R.id.lvlrl).performClick();
        assertEquals(1, shadowOf(list).getNextStartedActivity().getIntExtra("pos", -1));
    }
}
