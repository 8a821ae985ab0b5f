/*
 * Serves as the main menu and does the first-run setup of the game's storage. onCreate creates the
 * tables of the "ball" and "rush" databases and seeds default rows only when a table is empty, so
 * later launches keep purchases, selections, coins and the high score. It then loads the selected
 * theme, applies the menu font, shows and toggles the stored sound setting, and routes each button
 * to its activity or to the share and rate intents. The static soundState, exitPrompt and
 * initialized fields outlive any single instance and are visible to other classes.
 */
package com.torlavo.bucketball;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SplashActivity extends AppCompatActivity {

    Button playButton,exitButton,ballsButton,soundButton,themesButton,bucketButton;
    ImageButton shareButton,rateButton;
    ImageView themeImage;
    Cursor lifeCursor,ballCursor,soundCursor;
    SQLiteDatabase ballDatabase,rushDatabase;
    RelativeLayout splashLayout;
    /**
     * soundState mirrors the stored snd value (1 on, 2 off) so it can be read without a query;
     * exitPrompt decides in onBackPressed whether dismissing the exit dialog leaves the app.
     */
    public static int exitPrompt=1,soundState=1;
    /**
     * Set to 1 the first time onCreate runs in a process, so AdManager.initAds is called once even
     * when the splash is recreated.
     */
    public static int initialized=0;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Opens the Play Store page for this app's own package name through an ACTION_VIEW intent,
     * handled by whichever app on the device accepts the link.
     */
    public void rateApp(){
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName()));
        startActivity(intent);
    }

    /**
     * Sends a plain-text promotion ending in the store link for this package through the system
     * chooser, so the user picks the receiving app each time.
     */
    public void shareApp()
    {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "Bucket Ball");
        String shareApp="https://play.google.com/store/apps/details?id="+getPackageName();
        String shareBody ="Bucket Ball\n\n\n" +
                "Bucket Ball is Fun, Free game for all  people.\n\n" +
                "Just press the relevant bucket or nearest arrow to move it to the center of the screen according to the color of falling ball.\n\n"+
                shareApp;
        share.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(share, "choose one"));
    }

    /**
     * Shows the background for the selected theme (use = 0), indexing GameData.themeImages by
     * column 2, cid; the final index is the raw resource and is loaded with both Glide caches
     * turned off.
     */
    public void loadTheme()
    {

        Cursor c=ballDatabase.rawQuery("select * from theme where use=0",null);
        if(c.moveToFirst())
            if(c.getInt(2)!=GameData.themeImages.length-1)
                Glide.with(SplashActivity.this).load(GameData.themeImages[c.getInt(2)]).into(themeImage);
            else
            {
                // the last theme is a raw resource, loaded without caching
                GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(themeImage);
                Glide.with(SplashActivity.this).load(R.raw.theme8).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageViewTarget);

            }
        c.close();
    }


    @Override
    public void onBackPressed() {

        ExitDialog exitDialog = new ExitDialog(this, this);
        exitDialog.show();
        // The window is sized to wrap its content after show(), once the dialog's window is set
        // up.
        exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {


                // Dismissal leaves the app only when exitPrompt is no longer 1 at the moment the
                // dialog closes; otherwise the menu stays open.
                if (exitPrompt == 1)
                    return;
                // Activity.finishAffinity exists from API 16 on, so older devices use
                // ActivityCompat's version instead.
                if (Build.VERSION.SDK_INT > 15)
                    finishAffinity();
                else
                    ActivityCompat.finishAffinity(SplashActivity.this);

                // Once the task's activities are finishing, the default back handling finishes
                // this one as well.
                SplashActivity.super.onBackPressed();

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Fullscreen is requested before super.onCreate and setContentView so the window starts
        // without the status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ballDatabase=openOrCreateDatabase("ball",MODE_PRIVATE, null);
        // The ball, bucket and theme tables share the columns id, type, cid, use: cid is the index
        // into the GameData arrays, and for themes use is 0 for selected, 1 for not bought and 2
        // for bought, as ThemeActivity reads it.
        ballDatabase.execSQL("CREATE TABLE IF NOT EXISTS ball(id INTEGER,type VARCHAR,cid INTEGER,use INTEGER)");
        ballDatabase.execSQL("CREATE TABLE IF NOT EXISTS bucket(id INTEGER,type VARCHAR,cid INTEGER,use INTEGER)");
        ballDatabase.execSQL("CREATE TABLE IF NOT EXISTS sound(snd INTEGER)");
        ballDatabase.execSQL("CREATE TABLE IF NOT EXISTS theme(id INTEGER,type VARCHAR,cid INTEGER,use INTEGER)");
        rushDatabase=openOrCreateDatabase("rush",MODE_PRIVATE,null);
        // The sound table holds a single row; on an empty table 1 is inserted so sound starts on.
        soundCursor=ballDatabase.rawQuery("select * from sound",null);
        if(!soundCursor.moveToFirst())
            ballDatabase.execSQL("INSERT INTO sound VALUES(1)");
        soundCursor.close();

        // In "rush", life holds one number that ThemeActivity reads and writes as the coin total,
        // and hscore holds one high score; both are seeded with 0 when empty.
        rushDatabase.execSQL("CREATE TABLE IF NOT EXISTS life(lf INTEGER)");

        rushDatabase.execSQL("CREATE TABLE IF NOT EXISTS hscore(hs INTEGER)");
        lifeCursor=rushDatabase.rawQuery("select * from hscore",null);
        if(!lifeCursor.moveToFirst())
            rushDatabase.execSQL("INSERT INTO hscore VALUES(0)");
        lifeCursor.close();

        lifeCursor=rushDatabase.rawQuery("select * from life",null);

        if(!lifeCursor.moveToFirst())
            rushDatabase.execSQL("INSERT INTO life VALUES(0)");
        lifeCursor.close();


        // Seeding happens only when the table has no rows at all, so a partly filled table is
        // never topped up; the first item gets use 0 (selected) and the rest use 1, so a fresh
        // install starts with the simple ball selected.
        ballCursor=ballDatabase.rawQuery("select * from ball",null);
        if(!(ballCursor.moveToFirst()))
        {
            ballDatabase.execSQL("INSERT INTO ball VALUES(1,'simple',0,0)");
            ballDatabase.execSQL("INSERT INTO ball VALUES(2,'soccer',1,1)");
            ballDatabase.execSQL("INSERT INTO ball VALUES(3,'volley',2,1)");
            ballDatabase.execSQL("INSERT INTO ball VALUES(4,'rugby',3,1)");
            ballDatabase.execSQL("INSERT INTO ball VALUES(5,'basket',4,1)");
            ballDatabase.execSQL("INSERT INTO ball VALUES(6,'tennis',5,1)");
            ballDatabase.execSQL("INSERT INTO ball VALUES(7,'bowling',6,1)");
            ballDatabase.execSQL("INSERT INTO ball VALUES(8,'planet',7,1)");
            ballDatabase.execSQL("INSERT INTO ball VALUES(9,'flower',8,1)");
            ballDatabase.execSQL("INSERT INTO ball VALUES(10,'apple',9,1)");

        }
        ballCursor.close();
        // The same cursor field is reused for the bucket and theme checks, and each query is
        // closed before the next one replaces it.
        ballCursor=ballDatabase.rawQuery("select * from bucket",null);
        if(!ballCursor.moveToFirst())
        {
            ballDatabase.execSQL("INSERT INTO bucket VALUES(1,'free',0,0)");
            ballDatabase.execSQL("INSERT INTO bucket VALUES(2,'simple',1,1)");
            ballDatabase.execSQL("INSERT INTO bucket VALUES(3,'deluxe',2,1)");
        }
        ballCursor.close();
        ballCursor=ballDatabase.rawQuery("select * from theme",null);
        if(!ballCursor.moveToFirst())
        {
            // Theme 1 with cid 0 starts selected and costs 0 in GameData.themePrices; cids 1..8
            // line up with the remaining price entries.
            ballDatabase.execSQL("INSERT INTO theme VALUES(1,'Theme 1',0,0)");
            ballDatabase.execSQL("INSERT INTO theme VALUES(2,'Theme 2',1,1)");
            ballDatabase.execSQL("INSERT INTO theme VALUES(3,'Theme 3',2,1)");
            ballDatabase.execSQL("INSERT INTO theme VALUES(4,'Theme 4',3,1)");
            ballDatabase.execSQL("INSERT INTO theme VALUES(5,'Theme 5',4,1)");
            ballDatabase.execSQL("INSERT INTO theme VALUES(6,'Theme 6',5,1)");
            ballDatabase.execSQL("INSERT INTO theme VALUES(7,'Theme 7',6,1)");
            ballDatabase.execSQL("INSERT INTO theme VALUES(8,'Theme 8',7,1)");
            ballDatabase.execSQL("INSERT INTO theme VALUES(9,'Theme 9',8,1)");
        }
        ballCursor.close();

        themeImage=(ImageView)findViewById(R.id.stheme);
        splashLayout=(RelativeLayout)findViewById(R.id.splashrl);
        playButton=(Button)findViewById(R.id.play);
        exitButton=(Button)findViewById(R.id.exit);
        ballsButton=(Button)findViewById(R.id.balls);
        soundButton=(Button)findViewById(R.id.sound);
        themesButton=(Button)findViewById(R.id.themes);
        shareButton=(ImageButton)findViewById(R.id.ishare);
        rateButton=(ImageButton)findViewById(R.id.irate);
        bucketButton=(Button)findViewById(R.id.buckett);

        loadTheme();
        // The typeface is loaded from assets on every create and is applied only to the five text
        // buttons listed below, not to the bucket, share or rate buttons.
        Typeface tp=Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
        if(initialized==0)
        {
            initialized=1;
            AdManager.initAds(this);
        }

        playButton.setTypeface(tp);
        soundButton.setTypeface(tp);
        ballsButton.setTypeface(tp);
        themesButton.setTypeface(tp);
        exitButton.setTypeface(tp);

        // Copies the stored sound value into soundState; if no row is found the previous static
        // value stays, which is 1 in a fresh process.
        Cursor soundQuery=ballDatabase.rawQuery("select * from sound",null);
        if(soundQuery.moveToFirst())
            soundState=soundQuery.getInt(0);
        soundQuery.close();
        if(soundState==1)
            soundButton.setText("Sound : ON");
        else
            soundButton.setText("Sound : OFF");


        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toggle reads the database rather than soundState, so the stored row decides;
                // it relies on the row seeded above, since getInt is read right after moveToFirst.
                soundCursor=ballDatabase.rawQuery("select * from sound",null);
                soundCursor.moveToFirst();
                if(soundCursor.getInt(0)==1) {
                    soundButton.setText("Sound : OFF");
                    // Off is stored as 2, not 0, and soundState changes together with the row so
                    // the two stay equal.
                    ballDatabase.execSQL("UPDATE sound set snd=2");
                    soundState=2;
                }
                else
                {
                    soundButton.setText("Sound : ON");
                    ballDatabase.execSQL("UPDATE sound set snd=1");
                    soundState=1;
                }
                soundCursor.close();

            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(SplashActivity.this,LevelActivity.class);
                startActivity(i);

            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Exit goes through the same dialog flow as the back key.
                onBackPressed();

            }
        });

        ballsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(SplashActivity.this,BallActivity.class);
                startActivity(i);

            }
        });

        bucketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(SplashActivity.this,BucketActivity.class);
                startActivity(i);

            }
        });


        themesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(SplashActivity.this,ThemeActivity.class);
                startActivity(i);

            }
        });



        // shift the share button left and down by half its size once laid out
        shareButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the shift is applied once; otherwise every
                // later layout pass would move the button again.
                shareButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int[] loc = new int[2];
                shareButton.getLocationOnScreen(loc);
                // Example: for an 80 by 80 button whose screen position is (20, 300), both offsets
                // are 40 and the button moves to x = -20, y = 340.
                float offsetY = shareButton.getHeight() / 2f;
                float offsetX = shareButton.getWidth() / 2f;

                shareButton.setX(loc[0] - offsetX);
                shareButton.setY(loc[1] + offsetY);
            }
        });
        // shift the rate button right and down by half its size once laid out
        rateButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rateButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int[] loc = new int[2];
                rateButton.getLocationOnScreen(loc);
                float offsetY = rateButton.getHeight() / 2f;
                float offsetX = rateButton.getWidth() / 2f;

                // With the same 80 by 80 size at (600, 300), the rate button moves to x = 640, y =
                // 340, the mirror of the share button's shift.
                rateButton.setX(loc[0] + offsetX);
                rateButton.setY(loc[1] + offsetY);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareApp();
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               rateApp();
            }
        });



    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on return so a theme bought or selected in ThemeActivity replaces the old
        // background.
        loadTheme();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both handles opened in onCreate are closed here; every cursor was already closed right
        // after use.
        ballDatabase.close();
        rushDatabase.close();
    }
}
