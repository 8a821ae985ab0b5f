/*
 * Checks the ball, bucket and theme shops. Each test writes a coin balance into rush.life.lf,
 * opens a shop from the home screen, steps through items with the arrow buttons, and buys or uses
 * them, reading results from the ball database and from a newly built MainActivity. Native
 * graphics mode gives real pixels, so Screens.shown can check the theme images. With too few coins
 * a purchase opens RewardDialog, whose ad pays out only when posted callbacks run on the main
 * looper.
 */
package com.torlavo.bucketball;

import static com.torlavo.bucketball.Screens.click;
import static com.torlavo.bucketball.Screens.exec;
import static com.torlavo.bucketball.Screens.next;
import static com.torlavo.bucketball.Screens.text;
import static com.torlavo.bucketball.Screens.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {

    /**
     * Coins are written before the shop is opened so that the shop reads the new balance.
     */
    static <T extends Activity> T shop(int coins, int button, Class<T> cls) {
        SplashActivity home = Screens.home();
        exec(home, "rush", "update life set lf=" + coins);
        click(home, button);
        return next(home, cls);
    }

    static void clicks(Activity a, int id, int times) {
        for (int i = 0; i < times; i++) {
            click(a, id);
        }
    }

    /**
     * Built without being made visible, just to read the skin and bucket fields the game loads.
     */
    static MainActivity game() {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("pos", 0)).setup().get();
    }

    @Test
    public void ballShopBuysAndUses() {
        BallActivity b = shop(600, R.id.balls, BallActivity.class);
        assertEquals(" : 600", text(b, R.id.cc));
        // The first ball is in use at the start: its button reads Used and is disabled, and left
        // is disabled at the first item.
        assertEquals("Used", text(b, R.id.buybtn));
        assertFalse(b.findViewById(R.id.buybtn).isEnabled());
        assertFalse(b.findViewById(R.id.ileft).isEnabled());
        // Nine right steps reach the last of ten balls, priced 3000; eight left steps go back to
        // the second ball, priced 500.
        clicks(b, R.id.iright, 9);
        assertFalse(b.findViewById(R.id.iright).isEnabled());
        assertEquals("3000", text(b, R.id.buybtn));
        clicks(b, R.id.ileft, 8);
        assertEquals("500", text(b, R.id.buybtn));
        // 600 - 500 leaves 100 coins, and ball 0 moves to use value 2 as ball 1 takes over; the
        // game then loads ballSkin 1.
        click(b, R.id.buybtn);
        assertEquals(" : 100", text(b, R.id.cc));
        assertEquals(100, value(b, "rush", "select lf from life"));
        assertEquals("Used", text(b, R.id.buybtn));
        assertEquals(2, value(b, "ball", "select use from ball where cid=0"));
        assertEquals(1, game().ballSkin);

        // Ball 0 is owned, so it shows Use, and using it sets its use value back to 0.
        click(b, R.id.ileft);
        assertEquals("Use", text(b, R.id.buybtn));
        click(b, R.id.buybtn);
        assertEquals(0, value(b, "ball", "select cid from ball where use=0"));
        // Ball 2 costs more than the 100 coins left, so buying opens RewardDialog, and neither
        // coins nor ball 2's use value of 1 change.
        clicks(b, R.id.iright, 2);
        click(b, R.id.buybtn);
        assertTrue(Screens.dialog() instanceof RewardDialog);
        assertEquals(100, value(b, "rush", "select lf from life"));
        assertEquals(1, value(b, "ball", "select use from ball where cid=2"));
    }

    @Test
    public void bucketShopSetsGameBucket() {
        BucketActivity b = shop(2600, R.id.buckett, BucketActivity.class);
        assertEquals("Used", text(b, R.id.buybcbtn));
        click(b, R.id.ibcright);
        // 2600 - 2500 leaves 100; the third of three buckets is the last, so right is disabled
        // there.
        assertEquals("2500", text(b, R.id.buybcbtn));
        click(b, R.id.buybcbtn);
        assertEquals(" : 100", text(b, R.id.bcc));
        assertEquals("Used", text(b, R.id.buybcbtn));
        click(b, R.id.ibcright);
        assertFalse(b.findViewById(R.id.ibcright).isEnabled());
        click(b, R.id.buybcbtn);
        assertTrue(Screens.dialog() instanceof RewardDialog);
        // After buying the second bucket the game loads bucketType 2.
        assertEquals(2, game().bucketType);
    }

    @Test
    public void themeInUseIsEveryBackground() throws InterruptedException {
        ThemeActivity t = shop(10500, R.id.themes, ThemeActivity.class);
        assertEquals("Theme 1", text(t, R.id.th));
        // Eight right steps reach theme 9 at 10000, leaving 500 of 10500, and mark cid 8 in use.
        clicks(t, R.id.iright, 8);
        assertEquals("Theme 9", text(t, R.id.th));
        assertEquals("10000", text(t, R.id.buybtn));
        click(t, R.id.buybtn);
        assertEquals(" : 500", text(t, R.id.cc));
        assertEquals(8, value(t, "ball", "select cid from theme where use=0"));
        // The RGB colour sampled from the middle of theme 9's image, which every screen's
        // background must show.
        int theme8 = 0x004628;
        assertEquals(theme8, Screens.shown(theme8, t, R.id.ttheme));
        assertEquals(theme8, Screens.shown(theme8, Screens.home(), R.id.stheme));
        assertEquals(theme8, Screens.shown(theme8, Robolectric.setupActivity(LevelActivity.class), R.id.ltheme));
        assertEquals(theme8, Screens.shown(theme8, Robolectric.setupActivity(BallActivity.class), R.id.btheme));
        assertEquals(theme8, Screens.shown(theme8, Robolectric.setupActivity(BucketActivity.class), R.id.bctheme));
        assertEquals(theme8, Screens.shown(theme8, game(), R.id.mtheme));

        // A newly opened shop starts at the theme in use; seven left steps reach theme 2 at 500,
        // and buying it changes the home background.
        t = Robolectric.setupActivity(ThemeActivity.class);
        assertEquals("Theme 9", text(t, R.id.th));
        clicks(t, R.id.ileft, 7);
        assertEquals("500", text(t, R.id.buybtn));
        click(t, R.id.buybtn);
        assertEquals("Used", text(t, R.id.buybtn));
        assertEquals(0x461E64, Screens.shown(0x461E64, Screens.home(), R.id.stheme));
        // Theme 9 stays owned after the switch, so it shows Use rather than a price.
        clicks(t, R.id.iright, 7);
        assertEquals("Use", text(t, R.id.buybtn));
    }

    @Test
    public void rewardedAdPaysEachShop() {
        int[][] shops = {{R.id.balls, R.id.iright, R.id.buybtn, R.id.cc},
                {R.id.buckett, R.id.ibcright, R.id.buybcbtn, R.id.bcc},
                {R.id.themes, R.id.iright, R.id.buybtn, R.id.cc}};
        Class<?>[] classes = {BallActivity.class, BucketActivity.class, ThemeActivity.class};
        // For each shop, starting with no coins, buying the next item opens RewardDialog; watching
        // the ad and running the looper pays 50 coins with a toast.
        for (int i = 0; i < 3; i++) {
            @SuppressWarnings("unchecked")
            Activity s = shop(0, shops[i][0], (Class<Activity>) classes[i]);
            click(s, shops[i][1]);
            click(s, shops[i][2]);
            Screens.dialog().findViewById(R.id.watchad).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(" : 50", text(s, shops[i][3]));
            assertEquals(50, value(s, "rush", "select lf from life"));
            assertEquals("50 Coins Added", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void adNotReadyAsksToWaitAndPlayOpensLevels() {
        BallActivity b = shop(0, R.id.balls, BallActivity.class);
        click(b, R.id.iright);
        // The first watch uses up the only ready ad, and its reward is still waiting on the
        // looper.
        click(b, R.id.buybtn);
        Screens.dialog().findViewById(R.id.watchad).performClick();
        // The second watch finds no ad ready, so a toast asks to wait and the dialog stays open.
        click(b, R.id.buybtn);
        Screens.dialog().findViewById(R.id.watchad).performClick();
        assertEquals("Ad is Loading Please Wait...", ShadowToast.getTextOfLatestToast());
        RewardDialog again = (RewardDialog) Screens.dialog();
        assertTrue(again.isShowing());
        // Running the looper delivers the first reward of 50; the play button then opens the level
        // list.
        ShadowLooper.idleMainLooper();
        assertEquals(" : 50", text(b, R.id.cc));
        again.findViewById(R.id.playad).performClick();
        assertEquals(LevelActivity.class.getName(),
                shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }
}
