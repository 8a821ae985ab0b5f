/*
 * Lets the player page through the nine themes, preview each one, buy one with coins or select one
 * already owned. Coins are read from the life table of the "rush" database into the static coins
 * field, and every change is written back with an update. Ownership and selection live in the use
 * column of the "ball" theme table. Each arrow press moves themeIndex and then refreshes the
 * label, buy button, preview and arrow states. Database handles, the context and two text views
 * are static so the static methods addCoins, showAd and showAdLoading can act without an instance.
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

public class ThemeActivity extends AppCompatActivity {
    public static SQLiteDatabase ballDatabase,rushDatabase;
    Cursor themeCursor,lifeCursor;
    ImageView themePreview,leftArrow,rightArrow;
    public static TextView themeLabel,coinsText;
    /**
     * Index of the theme on screen; it equals a cid value and the arrow enabling keeps it in 0..8.
     */
    int themeIndex=0;
    public static RewardDialog adDialog;
    Button buyButton;
    RelativeLayout themeLayout;
    public static int coins;
    public static Context context;

    public static void showAd()
    {

        AdManager.showAd(context);

    }
    /**
     * Adds a reward of 50 coins (for example 480 becomes 530), stores the new total in life and
     * updates the counter; it depends on onCreate having set rushDatabase, coinsText and context.
     */
    public static void addCoins()
    {
        coins+=50;
        rushDatabase.execSQL("update life set lf="+coins);
        coinsText.setText(" : "+coins);
        TastyToast.makeText(context,"50 Coins Added", Toast.LENGTH_LONG, TastyToast.SUCCESS).show();
    }

    public static void showAdLoading()
    {
        // Built on the static context, so it appears over whichever ThemeActivity instance last
        // ran onCreate, together with a loading toast.
        adDialog = new RewardDialog(context, context);
        adDialog.show();
        adDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TastyToast.makeText(context,"Ad is Loading Please Wait...", Toast.LENGTH_LONG, TastyToast.SUCCESS).show();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    // use column: 0 = selected, 1 = not bought, 2 = bought
    public void updateBuyButton(int themeIndex)
    {

        // The previous cursor is closed before the field is replaced, so the field must already
        // hold one; onCreate sets it before the first call.
        themeCursor.close();
        themeCursor=ballDatabase.rawQuery("select * from theme where cid="+themeIndex,null);
        if(themeCursor.moveToFirst())
            if(themeCursor.getInt(3)==1)
            {
                // Not bought yet: the button shows the price with a coin icon, for example 1500
                // for index 3.
                buyButton.setText(""+GameData.themePrices[this.themeIndex]);
                buyButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.coins,0,0,0);
                buyButton.setEnabled(true);
            }

            else if(themeCursor.getInt(3)==2)
            {
                buyButton.setText("Use");
                buyButton.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                buyButton.setEnabled(true);
            }
            else
            {
                // Already selected: the button is disabled so the current theme cannot be bought
                // or selected again.
                buyButton.setEnabled(false);
                buyButton.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                buyButton.setText("Used");
            }

    }

    public void showNotEnoughCoins()
    {


        // Offers a RewardDialog instead of the purchase when the coins fall short.
        adDialog = new RewardDialog(this, this);
        adDialog.show();
        adDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    public void updateLeftArrow()
    {

        if(themeIndex==0)
        {
            // At the first theme the left arrow is dimmed (alpha 100 of 255) and disabled, so
            // themeIndex cannot go below 0.
            leftArrow.setAlpha(100);
            leftArrow.setEnabled(false);
        }
        else
        {
            leftArrow.setAlpha(255);
            leftArrow.setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        // The handles of an earlier instance are closed before the static fields take new ones.
        if(ballDatabase!=null)
        {
            ballDatabase.close();
            rushDatabase.close();
        }
        ballDatabase=openOrCreateDatabase("ball",MODE_PRIVATE,null);
        rushDatabase=openOrCreateDatabase("rush",MODE_PRIVATE,null);

        // Kept for the static methods that show dialogs, toasts and ads.
        context=ThemeActivity.this;
        lifeCursor=rushDatabase.rawQuery("select * from life",null);
        // Relies on the life row that SplashActivity inserts, since getInt is read right after
        // moveToFirst.
        lifeCursor.moveToFirst();
        coins=lifeCursor.getInt(0);
        lifeCursor.close();
        themeLayout=(RelativeLayout)findViewById(R.id.themerl);
        coinsText=(TextView)findViewById(R.id.cc);
        coinsText.setText(" : "+coins);
        themeLabel=(TextView)findViewById(R.id.th);
        leftArrow=(ImageView)findViewById(R.id.ileft);
        rightArrow=(ImageView)findViewById(R.id.iright);
        themePreview=(ImageView)findViewById(R.id.ttheme);
        buyButton=(Button)findViewById(R.id.buybtn);


        // Opens on the currently selected theme, the row with use 0.
        themeCursor=ballDatabase.rawQuery("select * from theme where use=0",null);
        themeCursor.moveToFirst();
        themeIndex=themeCursor.getInt(2);
        themeLabel.setText("Theme "+(themeCursor.getInt(2)+1));
        updateThemeImage();
        updateLeftArrow();
        updateRightArrow();
        updateBuyButton(themeIndex);

        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reachable only while the left arrow is enabled, that is themeIndex > 0; the buy
                // button is refreshed before the preview and arrows.
                themeIndex--;
                themeLabel.setText("Theme "+(themeIndex+1));
                updateBuyButton(themeIndex);

                updateThemeImage();
                updateLeftArrow();
                updateRightArrow();
            }
        });
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                themeIndex++;
                themeLabel.setText("Theme "+(themeIndex+1));
                updateBuyButton(themeIndex);

                updateThemeImage();
                updateLeftArrow();
                updateRightArrow();
            }
        });

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Re-reads the row so the decision rests on the stored state, not on the button
                // label.
                themeCursor.close();
                themeCursor=ballDatabase.rawQuery("select * from theme where cid="+(themeIndex),null);

                if(themeCursor.moveToFirst())
                {
                    if(themeCursor.getInt(3)==1)
                    {
                        // Example: with 700 coins theme 2 costs 1000, so the reward dialog opens
                        // and nothing is written; with 1200 coins the purchase leaves 200.
                        if(coins<GameData.themePrices[themeIndex])
                        {
                            ThemeActivity.this.showNotEnoughCoins();
                            return;
                        }
                        coins-=GameData.themePrices[themeIndex];
                        coinsText.setText(" : "+coins);
                        // The bought theme is marked 2, the old selection (use 0) is demoted to 2,
                        // and then the new theme is set to 0, so one row stays selected.
                        ballDatabase.execSQL("update theme set use = 2 where cid="+themeIndex);
                        rushDatabase.execSQL("update life set lf="+coins);
                        ballDatabase.execSQL("update theme set use =2 where use =0");
                        ballDatabase.execSQL("update theme set use = 0 where cid="+(themeIndex));
                    }
                    else
                    {
                        // Owned or already selected: the current selection becomes owned and this
                        // theme becomes selected; choosing the theme already in use ends with that
                        // same row at 0.
                        ballDatabase.execSQL("update theme set use =2 where use =0");
                        ballDatabase.execSQL("update theme set use = 0 where cid="+(themeIndex));
                    }

                    // Refreshes the button, which now reads Used and is disabled.
                    ThemeActivity.this.updateBuyButton(themeIndex);
                }

            }
        });


    }

    public void updateRightArrow()
    {

        // themeNames.length - 1 is 8, the last theme; disabling here keeps themeIndex within the
        // price array and the preview switch.
        if(themeIndex==GameData.themeNames.length-1)
        {
            rightArrow.setAlpha(100);
            rightArrow.setEnabled(false);
        }
        else
        {
            rightArrow.setAlpha(255);
            rightArrow.setEnabled(true);
        }
    }

    public void updateThemeImage()
    {
        // Maps the index to the same images as GameData.themeImages; index 8 is the raw resource,
        // loaded through Glide with disk and memory caching off, and any other index leaves the
        // preview unchanged.
        switch (themeIndex)
        {
            case 0:
                themePreview.setImageResource(R.drawable.back);
                break;
            case 1:
                themePreview.setImageResource(R.drawable.theme1);
                break;
            case 2:
                themePreview.setImageResource(R.drawable.theme2);
                break;
            case 3:
                themePreview.setImageResource(R.drawable.theme3);
                break;
            case 4:
                themePreview.setImageResource(R.drawable.theme4);
                break;
            case 5:
                themePreview.setImageResource(R.drawable.theme5);
                break;
            case 6:
                themePreview.setImageResource(R.drawable.theme6);
                break;
            case 7:
                themePreview.setImageResource(R.drawable.theme7);
                break;
            case 8:
                GlideDrawableImageViewTarget target=new GlideDrawableImageViewTarget(themePreview);
                Glide.with(ThemeActivity.this).load(R.raw.theme8).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(target);
                break;

        }

    }
}
