/*
 * Plays MainActivity end to end under Robolectric. Each test seeds the tables through
 * SplashActivity, opens level 1 and drops balls by turning buckets and moving the paused frame
 * clock forward. The helpers read the activity's fields (ballColumn, the bucket slots, dropDelay,
 * ballAnimSet) and its views, and tests check results in the rush and bucket databases.
 * MainActivity.mode, the count fields and inputState are static, so tests read them and set them
 * after play has begun. Dialogs are found as the latest one shown, so each lookup must come right
 * after the click that opens it.
 */
package com.torlavo.bucketball;

import static com.torlavo.bucketball.Screens.click;
import static com.torlavo.bucketball.Screens.exec;
import static com.torlavo.bucketball.Screens.text;
import static com.torlavo.bucketball.Screens.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Set by start; every helper below reads it, so each test calls start first.
     */
    MainActivity m;
    ActivityController<MainActivity> screen;

    @Before
    public void setUp() {
        // Every data source gets media info (10000 ms long, no preparation delay), so the game's
        // players can be prepared instead of erroring in the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Frame callbacks then run only as the clock is moved, so animations advance just as far
        // as Screens.idle lets them.
        ShadowChoreographer.setPaused(true);
    }

    /** Opens level 1 as the level list does, once the home menu has seeded the tables. */
    void start(SplashActivity home) {
        // pos is the zero-based cell index the level list sends, so 0 opens level 1.
        Intent intent = new Intent(home, MainActivity.class).putExtra("pos", 0);
        screen = Robolectric.buildActivity(MainActivity.class, intent).setup().visible();
        m = screen.get();
        // The level dialog is shown through posted work, so the clock must move before the assert.
        Screens.idle(50);
        assertTrue(m.levelDialog.isShowing());
    }

    /**
     * The idle lets posted dismissals and newly opened dialogs settle before the next
     * Screens.dialog lookup.
     */
    void press(Dialog d, int id) {
        d.findViewById(id).performClick();
        Screens.idle(50);
    }

    /**
     * Columns 0, 1 and 2 map to the red, green and yellow slot fields; any other value falls
     * through to yellow.
     */
    int slot(int column) {
        return column == 0 ? m.redBoxSlot : column == 1 ? m.greenBoxSlot : m.yellowBoxSlot;
    }

    /** Turns the buckets so that the falling ball is caught or missed, then waits for it to land. */
    void land(boolean hit) {
        // A catch needs the column's bucket in slot 2: from slot 1 one right turn gets there, from
        // slot 3 one left turn. For a miss only a bucket already in slot 2 is moved, by one right
        // turn.
        int s = slot(m.ballColumn);
        if (hit ? s == 1 : s == 2) {
            click(m, R.id.right);
        } else if (hit && s == 3) {
            click(m, R.id.left);
        }
        fall();
    }

    /**
     * Waits until ballAnimSet is replaced by the next ball's animation, checked by identity, or
     * until twice dropDelay has passed; with dropDelay 2500 that is at most 5000 ms, or 313 steps
     * of 16 ms.
     */
    void fall() {
        Animation falling = m.ballAnimSet;
        for (int t = 0; t < m.dropDelay * 2 && m.ballAnimSet == falling; t += 16) {
            Screens.idle(16);
        }
    }

    /**
     * Balls left per column as "red,green,yellow", for example "3,5,8" at the start of level 1.
     */
    String counts() {
        return text(m, R.id.mt1) + "," + text(m, R.id.mt2) + "," + text(m, R.id.mt3);
    }

    /**
     * An icon counts as a life left only when fully opaque (alpha 255); used lives are told apart
     * by alpha alone.
     */
    int lifeIcons() {
        int n = 0;
        for (int id : new int[]{R.id.llife1, R.id.llife2, R.id.llife3, R.id.llife4, R.id.llife5, R.id.llife6}) {
            n += ((ImageView) m.findViewById(id)).getImageAlpha() == 255 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void levelDialogShowsLevelAndHomeAsks() {
        start(Screens.home());
        LevelDialog d = m.levelDialog;
        assertEquals("Level 1", ((TextView) d.findViewById(R.id.lvl)).getText().toString());
        // Level 1 asks for 3, 5 and 8 balls in the three columns.
        assertEquals("3", ((TextView) d.findViewById(R.id.lvlt1)).getText().toString());
        assertEquals("5", ((TextView) d.findViewById(R.id.lvlt2)).getText().toString());
        assertEquals("8", ((TextView) d.findViewById(R.id.lvlt3)).getText().toString());
        assertEquals(R.drawable.sball1,
                shadowOf(((ImageView) d.findViewById(R.id.lvlb1)).getDrawable()).getCreatedFromResId());
        // Answering no to the home question builds a new level dialog rather than showing the old
        // one again.
        press(d, R.id.lvlhome);
        press(Screens.dialog(), R.id.no);
        assertNotEquals(d, m.levelDialog);
        assertTrue(m.levelDialog.isShowing());
        press(m.levelDialog, R.id.lvlhome);
        // Yes leaves for the home screen.
        press(Screens.dialog(), R.id.yes);
        assertEquals(SplashActivity.class.getName(),
                shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void levelIsPlayedToItsEnd() {
        SplashActivity home = Screens.home();
        start(home);
        press(m.levelDialog, R.id.play);
        assertEquals(0, MainActivity.mode);
        assertEquals("0", text(m, R.id.score));
        assertEquals(View.VISIBLE, m.findViewById(R.id.ball).getVisibility());
        assertEquals("3,5,8", counts());

        // Kept before landing, because the landing picks the next ball's column.
        int column = m.ballColumn;
        land(true);
        assertNotNull(m.soundPlayer);
        // Only the caught column loses one, from its start value in 3,5,8.
        assertEquals(new int[]{3, 5, 8}[column] - 1, Integer.parseInt(counts().split(",")[column]));
        assertEquals("1", text(m, R.id.score));
        // Each catch also adds one coin to life.lf in the rush database.
        assertEquals(1, value(m, "rush", "select lf from life"));

        // A miss leaves the counts alone, takes one of three lives with a toast, yet still raises
        // the score and coins to 2.
        String before = counts();
        land(false);
        assertEquals(before, counts());
        assertEquals(2, lifeIcons());
        assertEquals("Life Used", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(m, R.id.score));
        assertEquals(2, value(m, "rush", "select lf from life"));

        // 16 balls clear level 1; the cap of 20 stops the loop if the level never ends.
        for (int i = 0; i < 20 && !m.levelDialog.isShowing(); i++) {
            land(true);
        }
        assertTrue(m.levelDialog.isShowing());
        assertTrue(m.resultPlayer.isPlaying());
        // Clearing level 1 sets clear to 1 for level 2, which unlocks it in the level list.
        assertEquals(1, value(m, "bucket", "select clear from level where level=2"));
        assertEquals("Level 2", ((TextView) m.levelDialog.findViewById(R.id.lvl)).getText().toString());
        press(m.levelDialog, R.id.lvlhome);
        press(Screens.dialog(), R.id.no);
        assertTrue(m.levelDialog.isShowing());
        press(m.levelDialog, R.id.play);
        // The dialog now starts level 2, with counts 6,5,7 and lives refilled to 3.
        assertEquals("6,5,7", counts());
        assertEquals(3, lifeIcons());
        assertEquals(View.VISIBLE, m.findViewById(R.id.ball).getVisibility());
    }

    @Test
    public void missWithNoLifeLeftEndsGameAndRestartReplays() {
        start(Screens.home());
        press(m.levelDialog, R.id.play);
        // One catch and three misses use up all three lives, with the score at 4.
        land(true);
        land(false);
        land(false);
        land(false);
        assertEquals("No More Lives", ShadowToast.getTextOfLatestToast());
        assertEquals(0, lifeIcons());
        // The next miss ends the game and adds no point, so the restart dialog shows 4.
        land(false);
        Dialog restart = Screens.dialog();
        assertTrue(restart instanceof RestartDialog);
        assertEquals("Your Score : 4", ((TextView) restart.findViewById(R.id.scc)).getText().toString());
        // Saying no to exit returns to the restart dialog; rest replays level 1 from fresh counts,
        // lives and score.
        press(restart, R.id.exit);
        press(Screens.dialog(), R.id.no);
        assertTrue(Screens.dialog() instanceof RestartDialog);
        press(Screens.dialog(), R.id.rest);
        assertTrue(m.levelDialog.isShowing());
        press(m.levelDialog, R.id.play);
        assertEquals("3,5,8", counts());
        assertEquals(3, lifeIcons());
        assertEquals("0", text(m, R.id.score));
    }

    @Test
    public void infiniteModeKeepsBestScore() {
        SplashActivity home = Screens.home();
        // Written before MainActivity starts, so the hs view reads 2.
        exec(home, "rush", "update hscore set hs=2");
        start(home);
        assertEquals("2", text(m, R.id.hs));
        // Infinite play sets mode 1 and hides the row of column counts.
        press(m.levelDialog, R.id.infinite);
        assertEquals(1, MainActivity.mode);
        assertEquals(View.GONE, m.findViewById(R.id.levelinear).getVisibility());
        assertEquals(3, lifeIcons());
        for (int i = 0; i < 4; i++) {
            land(true);
        }
        // Catches do not lower the counts in infinite play.
        assertEquals("3,5,8", counts());
        // The fourth miss ends the game; 4 catches plus 3 scored misses give 7, which replaces the
        // stored best of 2.
        for (int i = 0; i < 4; i++) {
            land(false);
        }
        assertTrue(Screens.dialog() instanceof RestartDialog);
        assertEquals(7, value(m, "rush", "select hs from hscore"));
        assertEquals("7", text(m, R.id.hs));
    }

    @Test
    public void autoBucketSteersFiveMoreBallsAndLocksArrows() {
        start(Screens.home());
        press(m.levelDialog, R.id.play);
        // Lets the first ball start falling before auto is pressed.
        Screens.idle(300);
        // Auto turns the current ball's bucket into slot 2 at once, shows the first indicator and
        // ignores the arrows, as the unchanged red slot shows.
        click(m, R.id.auto);
        assertEquals(2, slot(m.ballColumn));
        assertEquals(View.VISIBLE, m.findViewById(R.id.a1).getVisibility());
        int a = m.redBoxSlot;
        click(m, R.id.left);
        assertEquals(a, m.redBoxSlot);
        // Six balls in all, the current one and five more, each met in slot 2; the 600 ms idle
        // lets the next ball start.
        for (int i = 0; i < 6; i++) {
            assertEquals(2, slot(m.ballColumn));
            fall();
            Screens.idle(600);
        }
        // Afterwards the auto timer is spent, input is back to state 1, the indicators and button
        // are gone, and 6 of the 16 balls are used.
        assertEquals(0, m.autoTicks);
        assertEquals(1, MainActivity.inputState);
        assertEquals(View.GONE, m.findViewById(R.id.a5).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.auto).getVisibility());
        assertEquals(3 + 5 + 8 - 6, MainActivity.count1 + MainActivity.count2 + MainActivity.count3);
        a = m.redBoxSlot;
        click(m, R.id.left);
        assertNotEquals(a, m.redBoxSlot);
    }

    @Test
    public void slowDownLastsTwentySeconds() {
        start(Screens.home());
        press(m.levelDialog, R.id.play);
        // Slow shows its first indicator after 1500 ms, and the next ball falls over 3500 ms.
        click(m, R.id.slow);
        Screens.idle(1500);
        assertEquals(View.VISIBLE, m.findViewById(R.id.s1).getVisibility());
        land(true);
        assertEquals(3500, m.ballAnimSet.getDuration());
        // Catches continue until timerMs reaches exactly 21000, ten balls at most; then dropDelay
        // is back to 2500 and the slow button and indicators are gone.
        for (int i = 0; i < 10 && m.timerMs != 21000; i++) {
            land(true);
        }
        assertEquals(2500, m.dropDelay);
        assertEquals(View.GONE, m.findViewById(R.id.s5).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.slow).getVisibility());
    }

    @Test
    public void pauseResumesReplaysAndExits() {
        start(Screens.home());
        press(m.levelDialog, R.id.play);
        land(true);
        // Back pauses: the pause dialog shows the score of 1 and the ball is hidden until resume.
        m.onBackPressed();
        Dialog pause = Screens.dialog();
        assertEquals("Your Score : 1", ((TextView) pause.findViewById(R.id.dsc)).getText().toString());
        assertEquals(View.GONE, m.findViewById(R.id.ball).getVisibility());
        press(pause, R.id.resume);
        assertEquals(View.VISIBLE, m.findViewById(R.id.ball).getVisibility());
        // Nine more catches bring the score to 10 at normal speed.
        for (int i = 0; i < 9; i++) {
            land(true);
        }
        assertEquals(2500, m.dropDelay);

        // Replay first asks; no returns to the pause dialog, yes goes to the level dialog.
        click(m, R.id.slow);
        Screens.idle(100);
        m.onBackPressed();
        press(Screens.dialog(), R.id.replay);
        press(Screens.dialog(), R.id.no);
        assertTrue(Screens.dialog() instanceof PauseDialog);
        press(Screens.dialog(), R.id.replay);
        press(Screens.dialog(), R.id.yes);
        press(m.levelDialog, R.id.lvlhome);
        press(Screens.dialog(), R.id.no);
        press(m.levelDialog, R.id.play);
        // The replayed level starts with fresh counts and no slow indicator, and replay stored the
        // score of 10 as the best.
        assertEquals("3,5,8", counts());
        assertEquals(View.GONE, m.findViewById(R.id.s5).getVisibility());
        assertEquals(10, value(m, "rush", "select hs from hscore"));

        land(true);
        land(true);
        // The stored best is set to 0 so that the exit below can be seen saving the score of 2.
        exec(m, "rush", "update hscore set hs=0");
        click(m, R.id.auto);
        m.onBackPressed();
        press(Screens.dialog(), R.id.exit);
        press(Screens.dialog(), R.id.no);
        press(Screens.dialog(), R.id.exit);
        press(Screens.dialog(), R.id.yes);
        assertEquals(2, value(m, "rush", "select hs from hscore"));
        // Exit started SplashActivity; starting level 1 from it again gives working arrows, so
        // auto's lock did not carry over.
        start(Screens.next(m, SplashActivity.class));
        press(m.levelDialog, R.id.play);
        int a = m.redBoxSlot;
        click(m, R.id.left);
        assertNotEquals(a, m.redBoxSlot);
    }

    /** The app goes to the background and comes back, as onStop and onRestart see it. */
    void leaveAndReturn() {
        // Runs onPause and onStop, then onRestart, onStart and onResume, as when the app goes to
        // the background and comes back.
        screen.pause().stop();
        screen.restart().start().resume();
        Screens.idle(50);
    }

    @Test
    public void leavingTheAppKeepsOneDialogAndPlayGoesOn() {
        start(Screens.home());
        // Leaving at the level dialog still lets play start and score normally.
        leaveAndReturn();
        press(m.levelDialog, R.id.play);
        land(true);
        assertEquals(View.VISIBLE, m.findViewById(R.id.ball).getVisibility());
        assertEquals("1", text(m, R.id.score));

        // The pause dialog and the exit question each stay the latest dialog across leaving, so
        // returning does not open another one.
        m.onBackPressed();
        Dialog pause = Screens.dialog();
        leaveAndReturn();
        assertEquals(pause, Screens.dialog());
        press(pause, R.id.exit);
        Dialog exit = Screens.dialog();
        leaveAndReturn();
        assertEquals(exit, Screens.dialog());
        press(exit, R.id.no);
        press(Screens.dialog(), R.id.resume);
        assertEquals(View.VISIBLE, m.findViewById(R.id.ball).getVisibility());
        // After resume no dialog the test has seen is still showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void clearedLevelEndsSlowDownAndInfiniteCountsFromFirstBall() {
        start(Screens.home());
        press(m.levelDialog, R.id.play);
        // Set after play starts so that three catches clear the level while slow is still running.
        MainActivity.count1 = MainActivity.count2 = MainActivity.count3 = 1;
        click(m, R.id.slow);
        for (int i = 0; i < 3; i++) {
            land(true);
        }
        assertTrue(m.levelDialog.isShowing());
        // Clearing the level ends slow, and its indicator is hidden.
        assertEquals(View.GONE, m.findViewById(R.id.s5).getVisibility());
        press(m.levelDialog, R.id.infinite);
        // Infinite play started from the cleared level counts its first ball as a score of 1.
        land(true);
        assertEquals("1", text(m, R.id.score));
    }

    @Test
    public void pickSkipsClearedColumnsAndEarlyRepeats() {
        start(Screens.home());
        // With column 0 empty and streak 1, thirty picks never give column 0 and never repeat the
        // previous column.
        MainActivity.count1 = 0;
        m.streak = 1;
        int last = -1;
        for (int i = 0; i < 30; i++) {
            m.pickRandomColumn();
            assertNotEquals(0, m.ballColumn);
            assertNotEquals(last, m.ballColumn);
            last = m.ballColumn;
        }
        // With columns 0 and 1 empty and streak 2, column 2 is picked every time even though it
        // repeats.
        MainActivity.count2 = 0;
        m.streak = 2;
        for (int i = 0; i < 5; i++) {
            m.pickRandomColumn();
            assertEquals(2, m.ballColumn);
        }
    }

    @Test
    public void soundOffKeepsCatchesAndMissesQuiet() {
        SplashActivity home = Screens.home();
        // Sound is turned off on the home screen before MainActivity starts.
        click(home, R.id.sound);
        start(home);
        press(m.levelDialog, R.id.play);
        // Clears level 1 in three catches, then loses level 2, so both catch and result sounds
        // would have been used.
        MainActivity.count1 = MainActivity.count2 = MainActivity.count3 = 1;
        for (int i = 0; i < 3; i++) {
            land(true);
        }
        press(m.levelDialog, R.id.play);
        for (int i = 0; i < 4; i++) {
            land(false);
        }
        assertTrue(Screens.dialog() instanceof RestartDialog);
        // With sound off neither player is ever created.
        assertNull(m.soundPlayer);
        assertNull(m.resultPlayer);
    }
}
