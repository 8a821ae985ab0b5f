/*
 * Dialog shown before a level starts. It shows the level number and three ball icons in the
 * current skin with MainActivity's three counts beside them. Its buttons are play, infinite and
 * home. Play sets MainActivity.mode to 0 and infinite sets it to 1, and both set dialogState to 1.
 * Home sets dialogState to 2 and leaves mode as it was. The icon and score views are static, so
 * updateBallImages can run again after onCreate has bound them. Before onCreate those views are
 * still unset.
 */
package com.torlavo.bucketball;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class LevelDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Static, so these point at the views of the most recently created dialog and are shared by
     * every instance.
     */
    public static ImageView ballImage1;
    public static ImageView ballImage2;
    public static ImageView ballImage3;
    public static TextView scoreText1;
    public static TextView scoreText2;
    public static TextView scoreText3;
    public Activity activity;
    public Context context;
    Button playButton;
    TextView levelTitle;
    Button infiniteButton;
    Button homeButton;

    public LevelDialog(Activity activity, Context context) {
        super(activity);
        this.activity = activity;
        this.context = context;
    }

    /**
     * Picks one of ten icon sets by MainActivity.ballSkin, 0 through 9, and puts its first three
     * entries into the three image views in order. Skin 2, for example, shows volleyIcons[0], [1]
     * and [2]. Any other value leaves the images unchanged. Each icon array must hold at least
     * three entries.
     */
    public void updateBallImages() {

        switch (MainActivity.ballSkin) {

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

    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id) {

            case R.id.play:

                MainActivity.mode = 0;
                MainActivity.dialogState = 1;
                dismiss();

                break;

            case R.id.infinite:

                // Same dialogState as play; only mode, here 1, tells infinite apart from a normal
                // run.
                MainActivity.dialogState = 1;
                MainActivity.mode = 1;
                dismiss();

                break;

            case R.id.lvlhome:

                // Mode keeps its earlier value, so only dialogState marks the home choice.
                MainActivity.dialogState = 2;
                dismiss();

                break;

        }

        dismiss();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.level);
        // Back and outside touches cannot close it, so it only closes after one of the three
        // buttons has written dialogState.
        setCancelable(false);

        ballImage1 = (ImageView) findViewById(R.id.lvlb1);
        ballImage2 = (ImageView) findViewById(R.id.lvlb2);
        ballImage3 = (ImageView) findViewById(R.id.lvlb3);

        infiniteButton = (Button) findViewById(R.id.infinite);
        homeButton = (Button) findViewById(R.id.lvlhome);

        scoreText1 = (TextView) findViewById(R.id.lvlt1);
        scoreText2 = (TextView) findViewById(R.id.lvlt2);
        scoreText3 = (TextView) findViewById(R.id.lvlt3);
        levelTitle = (TextView) findViewById(R.id.lvl);
        playButton = (Button) findViewById(R.id.play);

        // Read once here; changes to MainActivity's count fields after the dialog is built do not
        // appear.
        scoreText1.setText(MainActivity.count1 + "");
        scoreText2.setText(MainActivity.count2 + "");
        scoreText3.setText(MainActivity.count3 + "");

        Typeface jg = Typeface.createFromAsset(context.getAssets(), "fonts/junegull.ttf");
        levelTitle.setTypeface(jg);
        playButton.setTypeface(jg);
        homeButton.setTypeface(jg);
        scoreText1.setTypeface(jg);
        scoreText2.setTypeface(jg);
        scoreText3.setTypeface(jg);

        // Must come after the findViewById calls above, because it writes into the static image
        // views they set.
        updateBallImages();
        // Shows MainActivity.level as stored, for example "Level 3" when it holds 3.
        levelTitle.setText("Level " + MainActivity.level);
        playButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        infiniteButton.setOnClickListener(this);

    }

}
