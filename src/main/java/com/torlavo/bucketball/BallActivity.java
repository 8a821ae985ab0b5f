/*
 * Shop screen for ball skins: arrows page through ball sets, each showing three icons, and the buy
 * button either spends coins on the shown set or makes an owned set the one in use. Ownership is
 * kept in the ball table of the "ball" database. The coin balance is kept in the life table of the
 * "rush" database. Both handles, the balance and its label sit in static fields so the static coin
 * and ad methods can work on the latest instance's state. onCreate must run before those methods,
 * since it opens the databases and sets appContext and coinsText.
 */
package com.torlavo.bucketball;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.sdsmdg.tastytoast.TastyToast;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BallActivity extends AppCompatActivity {

    /**
     * Holds the dialog last opened by showAdLoading or showAdDialog; each call replaces the
     * reference.
     */
    public static RewardDialog adDialog;
    /**
     * Set to the activity in onCreate; the static ad and coin methods use it as their context.
     */
    public static Context appContext;

    /**
     * Opened fresh in each onCreate; holds the ball and theme tables.
     */
    public static SQLiteDatabase ballDb;
    public static TextView coinsText;
    /**
     * Holds the life table whose first column is the coin balance.
     */
    public static SQLiteDatabase rushDb;
    /**
     * In-memory coin balance, loaded from life in onCreate and written back after every change, so
     * the label and the table stay equal.
     */
    public static int coins;
    /**
     * Index of the set on screen; it is the cid in ball queries and the index into
     * GameData.ballPrices, and the arrow buttons keep it between 0 and the last index of
     * GameData.ballNames.
     */
    int currentIndex = 0;

    ImageView ballImage1;
    ImageView ballImage2;
    ImageView ballImage3;
    ImageView leftButton;
    ImageView rightButton;
    Button buyButton;
    ImageView themeImage;
    Cursor ballCursor;
    Cursor lifeCursor;
    RelativeLayout ballLayout;

    /**
     * Opens a new RewardDialog on appContext, sizes its window to wrap its content only after
     * show(), and adds a long toast telling the player to wait.
     */
    public static void showAdLoading() {
        adDialog = new RewardDialog(appContext, appContext);
        adDialog.show();
        adDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TastyToast.makeText(appContext, "Ad is Loading Please Wait...", Toast.LENGTH_LONG, TastyToast.SUCCESS).show();
    }

    public static void showAd() {
        AdManager.showAd(appContext);
    }


    /**
     * Grants 50 coins: the static balance rises, the lf column of every life row is set to it, and
     * the label is refreshed; 30 coins become 80 both on screen and in the table.
     */
    public static void addCoins() {
        coins += 50;
        rushDb.execSQL("update life set lf=" + coins);
        coinsText.setText(" : " + coins);
        TastyToast.makeText(appContext, "50 Coins Added", Toast.LENGTH_LONG, TastyToast.SUCCESS).show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Rebuilds the buy button from the status column of the ball row with this cid, closing the
     * previous cursor first so only one stays open; with no matching row the button is left as it
     * was. The price shown is looked up by currentIndex.
     */
    public void refreshBuyButton(int cid) {
        if (ballCursor != null) {
            ballCursor.close();
        }
        ballCursor = ballDb.rawQuery("select * from ball where cid=" + cid, null);
        if (ballCursor.moveToFirst()) {
            // column 3: 1 = not bought, 2 = bought, 0 = in use
            if (ballCursor.getInt(3) == 1) {
                buyButton.setText("" + GameData.ballPrices[currentIndex]);
                buyButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.coins, 0, 0, 0);
            } else if (ballCursor.getInt(3) == 2) {
                buyButton.setText("Use");
                buyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                // A set in use cannot be bought or picked again, so the button is disabled and the
                // method returns before the enable call below.
                buyButton.setEnabled(false);
                buyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                buyButton.setText("Used");
                return;
            }
            // Reached for statuses 1 and 2 only, re-enabling a button that an earlier "Used" set
            // disabled.
            buyButton.setEnabled(true);

        }
    }

    /**
     * Shows the three icons of the chosen set; cids 0 to 9 each pick one GameData icon array, and
     * any other value leaves the images unchanged.
     */
    public void setBallImages(int cid) {
        switch (cid) {
            case 0:
                ballImage1.setImageResource(GameData.simpleBallIcons[0]);
                ballImage2.setImageResource(GameData.simpleBallIcons[1]);
                ballImage3.setImageResource(GameData.simpleBallIcons[2]);
                break;
            case 1:
                ballImage1.setImageResource(GameData.soccerIcons[0]);
                ballImage2.setImageResource(GameData.soccerIcons[1]);
                ballImage3.setImageResource(GameData.soccerIcons[2]);

                break;
            case 2:
                ballImage1.setImageResource(GameData.volleyIcons[0]);
                ballImage2.setImageResource(GameData.volleyIcons[1]);
                ballImage3.setImageResource(GameData.volleyIcons[2]);

                break;
            case 3:
                ballImage1.setImageResource(GameData.rugbyIcons[0]);
                ballImage2.setImageResource(GameData.rugbyIcons[1]);
                ballImage3.setImageResource(GameData.rugbyIcons[2]);

                break;
            case 4:
                ballImage1.setImageResource(GameData.basketIcons[0]);
                ballImage2.setImageResource(GameData.basketIcons[1]);
                ballImage3.setImageResource(GameData.basketIcons[2]);

                break;
            case 5:
                ballImage1.setImageResource(GameData.tennisIcons[0]);
                ballImage2.setImageResource(GameData.tennisIcons[1]);
                ballImage3.setImageResource(GameData.tennisIcons[2]);

                break;
            case 6:
                ballImage1.setImageResource(GameData.bowlingIcons[0]);
                ballImage2.setImageResource(GameData.bowlingIcons[1]);
                ballImage3.setImageResource(GameData.bowlingIcons[2]);

                break;
            case 7:
                ballImage1.setImageResource(GameData.planetIcons[0]);
                ballImage2.setImageResource(GameData.planetIcons[1]);
                ballImage3.setImageResource(GameData.planetIcons[2]);

                break;
            case 8:
                ballImage1.setImageResource(GameData.flowerIcons[0]);
                ballImage2.setImageResource(GameData.flowerIcons[1]);
                ballImage3.setImageResource(GameData.flowerIcons[2]);

                break;
            case 9:
                ballImage1.setImageResource(GameData.appleIcons[0]);
                ballImage2.setImageResource(GameData.appleIcons[1]);
                ballImage3.setImageResource(GameData.appleIcons[2]);

                break;
        }
    }

    /**
     * Opened when the player lacks coins; unlike showAdLoading it uses this activity as context
     * and shows no toast.
     */
    public void showAdDialog() {
        adDialog = new RewardDialog(this, this);
        adDialog.show();
        adDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Reads the theme row marked in use (use=0) and loads the image at the index held in its third
     * column; if no row is marked, the background is left untouched. The cursor is closed in
     * either case.
     */
    public void loadThemeImage() {
        Cursor themeCursor = ballDb.rawQuery("select * from theme where use=0", null);
        if (themeCursor.moveToFirst()) {
            if (themeCursor.getInt(2) != GameData.themeImages.length - 1) {
                Glide.with(this).load(GameData.themeImages[themeCursor.getInt(2)]).into(themeImage);
            } else {
                // the last theme is the raw theme8 resource, loaded without disk caching
                GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(themeImage);

                Glide.with(this).load(R.raw.theme8)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(imageViewTarget);
            }
        }
        themeCursor.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ball);

        // The handles of an earlier instance are closed before the static fields take new ones.
        if (ballDb != null) {
            ballDb.close();
            rushDb.close();
        }
        ballDb = openOrCreateDatabase("ball", MODE_PRIVATE, null);
        rushDb = openOrCreateDatabase("rush", MODE_PRIVATE, null);

        // The coin balance is the first column of the first life row.
        lifeCursor = rushDb.rawQuery("select * from life", null);
        lifeCursor.moveToFirst();
        coins = lifeCursor.getInt(0);
        lifeCursor.close();

        appContext = this;
        coinsText = (TextView) findViewById(R.id.cc);

        coinsText.setText(" : " + coins);
        ballImage1 = (ImageView) findViewById(R.id.ball1);
        ballImage2 = (ImageView) findViewById(R.id.ball2);
        ballImage3 = (ImageView) findViewById(R.id.ball3);
        leftButton = (ImageView) findViewById(R.id.ileft);
        rightButton = (ImageView) findViewById(R.id.iright);
        themeImage = (ImageView) findViewById(R.id.btheme);
        ballLayout = (RelativeLayout) findViewById(R.id.ballrl);

        buyButton = (Button) findViewById(R.id.buybtn);
        // Runs only after every view has been looked up, because it and the calls below write into
        // those views.
        loadThemeImage();

        setBallImages(currentIndex);
        updateLeftButton();
        updateRightButton();
        // This first call also fills ballCursor, which the buy handler closes without a null
        // check.
        refreshBuyButton(currentIndex);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left arrow is disabled at index 0, so this never drops below zero; the views
                // are then redrawn for the new index.
                currentIndex--;
                refreshBuyButton(currentIndex);
                setBallImages(currentIndex);
                updateLeftButton();
                updateRightButton();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentIndex++;
                refreshBuyButton(currentIndex);
                setBallImages(currentIndex);
                updateLeftButton();
                updateRightButton();
            }
        });

        // Re-reads the status of the shown set rather than reusing the cursor left by
        // refreshBuyButton.
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ballCursor.close();
                ballCursor = ballDb.rawQuery("select * from ball where cid=" + currentIndex, null);
                if (ballCursor.moveToFirst()) {
                    if (ballCursor.getInt(3) == 1) {
                        // With 120 coins and a price of 100, the balance drops to 20, the set is
                        // marked bought (2) and the new balance is stored; with 80 coins the ad
                        // dialog opens and nothing changes.
                        if (coins >= GameData.ballPrices[currentIndex]) {
                            coins -= GameData.ballPrices[currentIndex];
                            coinsText.setText(" : " + coins);
                            ballDb.execSQL("update ball set use = 2 where cid=" + currentIndex);
                            rushDb.execSQL("update life set lf=" + coins);
                        } else {
                            showAdDialog();
                            return;

                        }
                        // The set currently in use falls back to bought first, then this one
                        // becomes in use, so only this row holds 0; in the reverse order the
                        // second statement would demote the new choice too.
                        ballDb.execSQL("update ball set use =2 where use =0");
                        ballDb.execSQL("update ball set use = 0 where cid=" + currentIndex);
                        refreshBuyButton(currentIndex);

                    } else {
                        // A bought set (status 2) is switched in the same way with no charge;
                        // status 0 does not reach here by a click, since its button is disabled.
                        ballDb.execSQL("update ball set use =2 where use =0");
                        ballDb.execSQL("update ball set use = 0 where cid=" + currentIndex);
                        refreshBuyButton(currentIndex);
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the background on each resume, so a change to the theme table made while the
        // screen was hidden is shown.
        loadThemeImage();
    }

    /**
     * Alpha 100 out of 255 dims the arrow while it is disabled on the first set.
     */
    public void updateLeftButton() {
        if (currentIndex == 0) {
            leftButton.setAlpha(100);
            leftButton.setEnabled(false);
        } else {
            leftButton.setAlpha(255);
            leftButton.setEnabled(true);
        }
    }

    /**
     * Disables the right arrow on the last index of GameData.ballNames, which bounds currentIndex
     * from above.
     */
    public void updateRightButton() {
        if (currentIndex == GameData.ballNames.length - 1) {
            rightButton.setAlpha(100);
            rightButton.setEnabled(false);
        } else {
            rightButton.setAlpha(255);
            rightButton.setEnabled(true);
        }
    }
}
