/*
 * Shop screen for bucket skins, working like the ball shop but on the bucket table. Arrows page
 * through three sets, each showing three icons, and the buy button either spends coins on the
 * shown set or makes an owned set the one in use. Ownership is read from and written to the "ball"
 * database, and the coin balance to the life table of the "rush" database. These handles, the
 * balance and its label are static so the static coin and ad methods can work on them; onCreate
 * opens both databases and sets appContext before those methods can run.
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
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.sdsmdg.tastytoast.TastyToast;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BucketActivity extends AppCompatActivity {

    /**
     * Index of the shown set, used as the cid in bucket queries and as the index into
     * GameData.bucketPrices; the arrow buttons keep it in range.
     */
    int currentIndex = 0;

    /**
     * Static and separate from BallActivity.ballDb, though both open the same "ball" database by
     * name.
     */
    public static SQLiteDatabase ballDb;
    public static SQLiteDatabase rushDb;
    ImageView bucketImage1;
    ImageView bucketImage2;
    ImageView bucketImage3;
    ImageView leftButton;
    ImageView rightButton;
    ImageView themeImage;

    Button buyButton;
    Cursor bucketCursor;
    Cursor lifeCursor;
    /**
     * Balance held in memory and copied to life.lf after each change.
     */
    public static int coins;
    public static TextView coinsText;
    public static RewardDialog adDialog;
    public static Context appContext;


    /**
     * Shows a RewardDialog on appContext sized to wrap its content, with a long toast asking the
     * player to wait.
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
     * Adds 50 coins, updating the label before storing the balance, so 0 becomes 50 in both.
     */
    public static void addCoins() {
        coins += 50;
        coinsText.setText(" : " + coins);
        rushDb.execSQL("update life set lf=" + coins);
        TastyToast.makeText(appContext, "50 Coins Added", Toast.LENGTH_LONG, TastyToast.SUCCESS).show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Closes the previous cursor, then shows the price, "Use", or a disabled "Used" from the
     * status column of the bucket row with this cid; with no row the button is not touched.
     */
    public void refreshBuyButton(int cid) {
        if (bucketCursor != null) {
            bucketCursor.close();
        }
        bucketCursor = ballDb.rawQuery("select * from bucket where cid=" + cid, null);
        if (bucketCursor.moveToFirst()) {
            // column 3: 1 = not bought, 2 = bought, 0 = in use
            if (bucketCursor.getInt(3) == 1) {
                buyButton.setText("" + GameData.bucketPrices[currentIndex]);
                buyButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.coins, 0, 0, 0);
            } else if (bucketCursor.getInt(3) == 2) {
                buyButton.setText("Use");
                buyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                // The set in use is disabled, and the method returns so the enable call below is
                // skipped.
                buyButton.setEnabled(false);
                buyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                buyButton.setText("Used");
                return;
            }
            buyButton.setEnabled(true);

        }
    }

    /**
     * Only cids 0 to 2 have icon arrays here; any other value keeps the last images.
     */
    public void setBucketImages(int cid) {
        switch (cid) {
            case 0:
                bucketImage1.setImageResource(GameData.bucketColorIcons[0]);
                bucketImage2.setImageResource(GameData.bucketColorIcons[1]);
                bucketImage3.setImageResource(GameData.bucketColorIcons[2]);
                break;
            case 1:
                bucketImage1.setImageResource(GameData.simpleBucketIcons[0]);
                bucketImage2.setImageResource(GameData.simpleBucketIcons[1]);
                bucketImage3.setImageResource(GameData.simpleBucketIcons[2]);

                break;
            case 2:
                bucketImage1.setImageResource(GameData.deluxeBucketIcons[0]);
                bucketImage2.setImageResource(GameData.deluxeBucketIcons[1]);
                bucketImage3.setImageResource(GameData.deluxeBucketIcons[2]);

                break;
        }
    }

    /**
     * Opened when the balance is below the price; it uses this activity rather than appContext.
     */
    public void showAdDialog() {
        adDialog = new RewardDialog(this, this);
        adDialog.show();
        adDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Loads the theme marked use=0, using its third column as the index into GameData.themeImages;
     * the last index is taken from raw theme8 and kept out of both Glide caches.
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
        setContentView(R.layout.activity_bucket);
        // The handles of an earlier instance are closed before the static fields take new ones.
        if (ballDb != null) {
            ballDb.close();
            rushDb.close();
        }
        ballDb = openOrCreateDatabase("ball", MODE_PRIVATE, null);
        rushDb = openOrCreateDatabase("rush", MODE_PRIVATE, null);
        appContext = this;
        // Reads the balance from the first column of the first life row before the label shows it.
        lifeCursor = rushDb.rawQuery("select * from life", null);
        lifeCursor.moveToFirst();
        coins = lifeCursor.getInt(0);
        lifeCursor.close();

        coinsText = (TextView) findViewById(R.id.bcc);

        coinsText.setText(" : " + coins);
        bucketImage1 = (ImageView) findViewById(R.id.bc1);
        bucketImage2 = (ImageView) findViewById(R.id.bc2);
        bucketImage3 = (ImageView) findViewById(R.id.bc3);
        leftButton = (ImageView) findViewById(R.id.ibcleft);
        rightButton = (ImageView) findViewById(R.id.ibcright);
        themeImage = (ImageView) findViewById(R.id.bctheme);

        // Views are found before loadThemeImage and the refresh calls, which write into them.
        buyButton = (Button) findViewById(R.id.buybcbtn);
        loadThemeImage();

        setBucketImages(currentIndex);
        updateLeftButton();
        updateRightButton();
        // Also opens bucketCursor, which the buy handler closes without checking for null.
        refreshBuyButton(currentIndex);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Left is disabled at index 0 and right at the last bucket name, so the index
                // stays in range before the refreshes run.
                currentIndex--;
                refreshBuyButton(currentIndex);
                setBucketImages(currentIndex);
                updateLeftButton();
                updateRightButton();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentIndex++;
                refreshBuyButton(currentIndex);
                setBucketImages(currentIndex);
                updateLeftButton();
                updateRightButton();
            }
        });

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bucketCursor.close();
                bucketCursor = ballDb.rawQuery("select * from bucket where cid=" + currentIndex, null);
                if (bucketCursor.moveToFirst()) {
                    if (bucketCursor.getInt(3) == 1) {
                        // With 200 coins and a price of 150, 50 remain and the set becomes bought
                        // (2); a shortfall opens the ad dialog and returns with nothing changed.
                        if (coins >= GameData.bucketPrices[currentIndex]) {
                            coins -= GameData.bucketPrices[currentIndex];
                            coinsText.setText(" : " + coins);
                            ballDb.execSQL("update bucket set use = 2 where cid=" + currentIndex);
                            rushDb.execSQL("update life set lf=" + coins);
                        } else {
                            showAdDialog();
                            return;

                        }
                        // The set in use is demoted to bought first, then the shown one is made in
                        // use; swapping the two statements would demote the new choice as well.
                        ballDb.execSQL("update bucket set use =2 where use =0");
                        ballDb.execSQL("update bucket set use = 0 where cid=" + currentIndex);
                        refreshBuyButton(currentIndex);

                    } else {
                        // A bought set switches in the same way with no charge.
                        ballDb.execSQL("update bucket set use =2 where use =0");
                        ballDb.execSQL("update bucket set use = 0 where cid=" + currentIndex);
                        refreshBuyButton(currentIndex);
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is reloaded each time the screen returns to the front.
        loadThemeImage();
    }


    public void updateLeftButton() {
        if (currentIndex == 0) {
            leftButton.setAlpha(100);
            leftButton.setEnabled(false);
        } else {
            leftButton.setAlpha(255);
            leftButton.setEnabled(true);
        }
    }

    public void updateRightButton() {
        // The right arrow is dimmed and disabled once currentIndex reaches the last index of
        // GameData.bucketNames.
        if (currentIndex == GameData.bucketNames.length - 1) {
            rightButton.setAlpha(100);
            rightButton.setEnabled(false);
        } else {
            rightButton.setAlpha(255);
            rightButton.setEnabled(true);
        }
    }
}
