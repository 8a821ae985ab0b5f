/*
 * Checks that the first start of the home screen seeds the ball database (10 balls, 3 buckets, 9
 * themes, sound on) and the rush database (no coins, best score 0), labels the menu, and creates
 * the rewarded ad held statically in AdManager.
 */
package com.torlavo.bucketball;

import static com.torlavo.bucketball.Screens.text;
import static com.torlavo.bucketball.Screens.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startSeedsTablesAndShowsMenu() {
        SplashActivity a = Screens.home();
        assertEquals(10, value(a, "ball", "select count(*) from ball"));
        assertEquals(3, value(a, "ball", "select count(*) from bucket"));
        assertEquals(9, value(a, "ball", "select count(*) from theme"));
        assertEquals(1, value(a, "ball", "select snd from sound"));
        assertEquals(0, value(a, "rush", "select lf from life"));
        assertEquals(0, value(a, "rush", "select hs from hscore"));
        assertEquals("Sound : ON", text(a, R.id.sound));
        assertEquals("Play", text(a, R.id.play));
        assertNotNull(AdManager.rewardedAd);
    }
}
