/*
 * Drives one play screen: a ball in one of three colours falls, and the player rotates three
 * buckets through three slots so the matching bucket is in the middle slot when the ball lands.
 * onCreate reads level counts, skins, theme and coin total from SQLite, then waits for the first
 * layout pass to measure the slots before it shows the level dialog. While gameState is
 * GAME_RUNNING, each drop runs startDrop, onBallLanded, advanceRound and pickRandomColumn in turn.
 * Dialog dismiss listeners read the static dialogState, dialogChoice and inputState to resume,
 * restart or leave. Auto steering and slow-down share autoTicks and timerMs, and each starts only
 * while both are idle.
 */
package com.torlavo.bucketball;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.Random;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Nearly all state lives in fields that the anonymous listeners below read and change. The public
 * static ones (count1 to count3, inputState, dialogState, dialogChoice, mode, level,
 * levelPosition, ballSkin, lastScore and appContext) can be reached by other classes without a
 * reference to this activity.
 */
public class MainActivity extends Activity {

    /**
     * topY starts as the red bucket's top edge on screen. After the layout callback and
     * positionBall, it holds the ball's drop end, which the translate animation and the splash and
     * droplet positions use. ballMargin is the height given to ballLayout. ballTopY is a saved
     * copy of the final topY that restartLevel puts back.
     */
    int topY, ballMargin, ballTopY;
    ImageView redBox, greenBox, yellowBox;
    ImageView rightArrow, leftArrow;
    ImageView ballImage, themeImage;
    TextView scoreText, scoreHeadText, highScoreText, highScoreHeadText, coinsText, coinsHeadText;
    RelativeLayout ballLayout, mainLayout, ballRelLayout;
    /**
     * Resting x and y of the three bucket slots, read once from each bucket's first layout. Slot 2
     * is the red bucket's starting point, slot 1 the green bucket's and slot 3 the yellow
     * bucket's. shiftBoxesLeft and shiftBoxesRight move buckets only between these points.
     */
    float slot2Y, slot2X, slot3Y, slot3X, slot1Y, slot1X;

    /**
     * dropDelay is each ball's fall time in ms: 2500 at a level start, 100 less at every 20
     * points, and 3500 during slow-down. savedDelay holds the value to return to. timerMs is 21000
     * while no slow-down runs and otherwise the whole seconds left times 1000, so the guards
     * compare it with 21000 to tell idle from running. streak counts the colours cleared in this
     * level.
     */
    int startAngle, endAngle, screenX, dropDelay = 2500, savedDelay, timerMs = 21000, streak;
    public static Context appContext;
    SQLiteDatabase rushDb, ballDb;
    Cursor ballCursor, lifeCursor;
    ImageView check1Image, check2Image, check3Image;
    /**
     * Catches still needed per ball column for the current level: index 0 is caught by redBox, 1
     * by greenBox and 2 by yellowBox. A count of 0 marks a cleared column that pickRandomColumn no
     * longer drops, and three zeros end the level.
     */
    public static int count1, count2, count3;
    TextView count1Text, count2Text, count3Text;
    ImageView menuBall1, menuBall2, menuBall3;
    RestartDialog loseDialog;
    ExitDialog exitDialog;
    LevelDialog levelDialog;
    PauseDialog pauseDialog;
    /**
     * inputState 2 locks both arrows while auto steering runs, and 1 frees them; the lose dialog's
     * dismiss listener also branches on it. dialogState is compared with DONE and SAVE, and
     * dialogChoice with 1, 2 and 3. mode 0 lets catches lower the counts, while RUSH_MODE keeps
     * the counts fixed and hides the level panel.
     */
    public static int inputState = 1, lastScore, dialogState = 1, mode;
    ImageView dropImage, dropsImage;
    /**
     * bucketType is 1 to 3 once updateBoxImages has run, and it selects the pixel offsets for the
     * drop end, splash and droplets. autoTicks is the number of auto-steered drops left, from 0 to
     * 5, matching the slots updateAutoBar shows. autoCount and slowCount are the uses left of each
     * aid; levelComplete and restartLevel set both back to 1 when their level dialog is confirmed.
     */
    int bucketType, lives = 3, autoTicks, autoCount = 1, slowCount = 1;
    public static int ballSkin;
    /**
     * The slow-down countdown; it is cancelled only while timerMs shows a countdown in progress.
     */
    CountDownTimer timer;
    /**
     * GAME_RUNNING lets onBallLanded score and start the next ball. GAME_OVER is also used while
     * paused, stopped or between levels, and with it a landing only hides the ball.
     */
    int gameState = 1;
    /**
     * False for the 100 ms that a bucket shift animates. The arrow listeners ignore taps until a
     * posted runnable sets it back, so a tap cannot start a second shift from a half-moved
     * position.
     */
    boolean canMove = true;
    // slot of each bucket; 2 marks the bucket that sits under the falling ball
    int redBoxSlot = 2, greenBoxSlot = 1, yellowBoxSlot = 3;

    AnimationSet ballAnimSet;
    ImageView splashImage;
    LinearLayout levelLinear, autoBar;
    RelativeLayout autoSlot1, autoSlot2, autoSlot3, autoSlot4, autoSlot5;
    ImageView slowButton, autoButton;
    RelativeLayout slowSlot1, slowSlot2, slowSlot3, slowSlot4, slowSlot5;

    LinearLayout leftLinear;
    ImageView life1Image, life2Image, life3Image, life4Image, life5Image, life6Image;
    RelativeLayout lifeLayout1, lifeLayout2;
    LevelDbHelper levelHelper;
    Cursor levelCursor;
    /**
     * score starts at -1 because advanceRound adds a point before every ball, including the first,
     * so the first ball shows 0. scoreFlag 1 lets the next advanceRound add that point. scoreFlag
     * 2 skips it once, and advanceRound then sets the flag back to 1.
     */
    int score = -1, scoreFlag = 1;
    /**
     * Row index of the current level in the levelHelper cursor. It is first taken from the
     * intent's "pos" extra, and levelComplete raises it up to 49.
     */
    public static int levelPosition;
    public static int level, dialogChoice;
    /**
     * Destination points of the two splash droplets, worked out anew at each landing from the
     * droplets' current positions.
     */
    float dropTargetX, dropTargetY, dropsTargetX, dropsTargetY;
    /**
     * resultPlayer plays the fail and victory sounds, and soundPlayer plays the catch and miss
     * sounds. Each player created here releases itself when playback completes.
     */
    MediaPlayer resultPlayer, soundPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar for the whole play screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);
        // inputState is static, so an auto bucket cut short by leaving a game would keep the
        // arrows locked here.
        inputState = 1;
        dropImage = (ImageView) findViewById(R.id.drop);
        dropsImage = (ImageView) findViewById(R.id.drops);
        lifeLayout1 = (RelativeLayout) findViewById(R.id.liferl1);
        lifeLayout2 = (RelativeLayout) findViewById(R.id.liferl2);
        splashImage = (ImageView) findViewById(R.id.splas);
        levelLinear = (LinearLayout) findViewById(R.id.levelinear);
        autoBar = (LinearLayout) findViewById(R.id.autobar);

        // The "pos" extra is a row index into the levels cursor. From that row, column 1 is the
        // level number, and columns 2, 3 and 4 are the catch counts for ball columns 0, 1 and 2.
        // The cursor stays open on this row because restartLevel reads the same columns again.
        levelPosition = getIntent().getExtras().getInt("pos");
        levelHelper = new LevelDbHelper(this);
        levelCursor = levelHelper.getLevels();
        levelCursor.moveToFirst();
        levelCursor.moveToPosition(levelPosition);
        count1 = levelCursor.getInt(2);
        count2 = levelCursor.getInt(3);
        count3 = levelCursor.getInt(4);
        level = levelCursor.getInt(1);

        // Column 2 of the first ball row with use = 0 is the skin index that setMenuBalls and
        // setBallImage switch on. Values outside 0 to 9 leave the images unchanged.
        ballDb = openOrCreateDatabase("ball", Context.MODE_PRIVATE, null);
        ballCursor = ballDb.rawQuery("select * from ball where use=0", null);
        ballCursor.moveToFirst();
        ballSkin = ballCursor.getInt(2);

        // lifeCursor stays on the first row of the life table, whose column 0 is the total shown
        // in coinsText below.
        rushDb = openOrCreateDatabase("rush", Context.MODE_PRIVATE, null);
        lifeCursor = rushDb.rawQuery("select * from life", null);
        lifeCursor.moveToFirst();

        appContext = this;
        menuBall1 = (ImageView) findViewById(R.id.mb1);
        menuBall2 = (ImageView) findViewById(R.id.mb2);
        menuBall3 = (ImageView) findViewById(R.id.mb3);

        count1Text = (TextView) findViewById(R.id.mt1);
        count2Text = (TextView) findViewById(R.id.mt2);
        count3Text = (TextView) findViewById(R.id.mt3);

        check1Image = (ImageView) findViewById(R.id.check1);
        check2Image = (ImageView) findViewById(R.id.check2);
        check3Image = (ImageView) findViewById(R.id.check3);

        // The splash animation is loaded into splashImage once here with both Glide caches off.
        // startDrop's end listener loads it again at every landing before showing it.
        GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(splashImage);
        Glide.with(MainActivity.this).load(R.raw.splash).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(target);

        slowButton = (ImageView) findViewById(R.id.slow);
        autoButton = (ImageView) findViewById(R.id.auto);

        // Levels up to 30 give 3 lives and later levels give 6; updateLifeIcons further down shows
        // them.
        if(level<=30){
            lives=3;
        }
        else{
            lives=6;
        }

        leftLinear=(LinearLayout)findViewById(R.id.leftll);
        life1Image=(ImageView)findViewById(R.id.llife1);
        life2Image=(ImageView)findViewById(R.id.llife2);
        life3Image=(ImageView)findViewById(R.id.llife3);
        life4Image=(ImageView)findViewById(R.id.llife4);
        life5Image=(ImageView)findViewById(R.id.llife5);
        life6Image=(ImageView)findViewById(R.id.llife6);

        autoSlot1=(RelativeLayout)findViewById(R.id.a1);
        autoSlot2=(RelativeLayout)findViewById(R.id.a2);
        autoSlot3=(RelativeLayout)findViewById(R.id.a3);
        autoSlot4=(RelativeLayout)findViewById(R.id.a4);
        autoSlot5=(RelativeLayout)findViewById(R.id.a5);

        slowSlot1=(RelativeLayout)findViewById(R.id.s1);
        slowSlot2=(RelativeLayout)findViewById(R.id.s2);
        slowSlot3=(RelativeLayout)findViewById(R.id.s3);
        slowSlot4=(RelativeLayout)findViewById(R.id.s4);
        slowSlot5=(RelativeLayout)findViewById(R.id.s5);
        updateLifeIcons();

        count1Text.setText("" + count1);
        count2Text.setText("" + count2);
        count3Text.setText("" + count3);

        ballRelLayout = (RelativeLayout) findViewById(R.id.ballr);
        ballLayout = (RelativeLayout) findViewById(R.id.ballrl);
        rightArrow = (ImageView) findViewById(R.id.right);
        leftArrow = (ImageView) findViewById(R.id.left);

        mainLayout = (RelativeLayout) findViewById(R.id.mainrl);

        redBox = (ImageView) findViewById(R.id.ibox);
        greenBox = (ImageView) findViewById(R.id.gbox);
        yellowBox = (ImageView) findViewById(R.id.ybox);
        scoreText = (TextView) findViewById(R.id.score);
        ballImage = (ImageView) findViewById(R.id.ball);
        themeImage = (ImageView) findViewById(R.id.mtheme);
        scoreHeadText = (TextView) findViewById(R.id.schead);
        highScoreText = (TextView) findViewById(R.id.hs);
        highScoreHeadText = (TextView) findViewById(R.id.hshead);
        coinsText = (TextView) findViewById(R.id.nl);
        coinsHeadText = (TextView) findViewById(R.id.nlhead);

        coinsText.setText(" " + String.valueOf(lifeCursor.getInt(0)));

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        int viewWidth, viewMargin;
        // Each of the two top panels is half the screen width minus three 10 dp margins. For
        // example, a 1080 px wide screen at 3 px per dp gives viewMargin 30 and viewWidth 540 - 90
        // = 450 px. lifeLayout1 sits on the left, and lifeLayout2 is pinned to the right.
        viewMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        // No countdown runs yet, so all five slow slots are hidden.
        updateSlowSlots(0);
        viewWidth = (displayMetrics.widthPixels / 2) - (viewMargin * 3);
        RelativeLayout.LayoutParams slowParams = new RelativeLayout.LayoutParams(viewWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        slowParams.setMargins(viewMargin, viewMargin, viewMargin, 0);
        lifeLayout1.setLayoutParams(slowParams);

        // With autoTicks still 0, this hides all five auto slots.
        updateAutoBar();

        RelativeLayout.LayoutParams autoParams = new RelativeLayout.LayoutParams(viewWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        autoParams.setMargins(viewMargin, viewMargin, viewMargin, 0);
        autoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lifeLayout2.setLayoutParams(autoParams);
        // Sets bucketType, which the layout callback below reads, so this call has to come before
        // that callback can run.
        updateBoxImages();
        ballImage.bringToFront();
        startAngle = 0;
        endAngle = 90;


        // score is still -1 here, so this call writes only when the stored best is below -1. In
        // practice it just shows the stored best in highScoreText.
        saveHighScore();

        ballLayout.bringToFront();
        // dropImage stays hidden until startDrop shows it for the first landing.
        dropImage.setVisibility(View.GONE);

        setMenuBalls();
        loadTheme();

        // Positions and sizes are zero until the first layout pass, so all drop geometry is
        // computed here. bucketType must already be set by updateBoxImages, which runs earlier in
        // onCreate. Play starts from this callback through showLevelDialog, so no ball falls
        // before the geometry exists.
        redBox.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // The listener removes itself first, so later layout passes neither overwrite the
                // slot and drop geometry nor open a second level dialog.
                redBox.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int[] location = new int[2];
                // topY takes the red bucket's top edge in screen coordinates; the offsets below
                // then turn it into the drop end.
                redBox.getLocationOnScreen(location);
                screenX = location[0];
                topY = location[1];

                // The three slot points are read once, after layout. redBox starts in slot 2 (under
                // the ball), greenBox in slot 1 and yellowBox in slot 3.
                slot2X = redBox.getX();
                slot2Y = redBox.getY();

                // The ball's drop end is set from the bucket's top edge, half the ball height and
                // a per-bucket pixel offset. For example, with the bucket top at 1500 px, a 60 px
                // ball and bucketType 1: ballMargin = 1500 + 30 - 10 = 1520 and topY = 1500 - 30 -
                // 10 = 1460. positionBall then adds 60, so topY also ends at 1520. For every
                // bucket, ballTopY ends equal to ballMargin.
                if (bucketType == 1) {
                    ballMargin = topY + ((ballImage.getHeight() / 2) - 10);
                    topY = topY - (ballImage.getHeight() / 2) - 10;
                } else if (bucketType == 2) {
                    ballMargin = topY + ((ballImage.getHeight() / 2) - 22);
                    topY = topY - (ballImage.getHeight() / 2) - 22;
                } else {
                    ballMargin = topY + ((ballImage.getHeight() / 2) - 15);
                    topY = topY - (ballImage.getHeight() / 2) - 15;
                }

                // positionBall needs the topY and ballMargin set just above. The ball stays hidden
                // until the level dialog is confirmed, which makes it visible and calls
                // advanceRound.
                positionBall();
                ballImage.setVisibility(View.GONE);
                showLevelDialog();
            }
        });

        loadTheme();

        // The green and yellow buckets each report their own first layout, which gives the left
        // and right slot points that the shifts animate to.
        greenBox.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                greenBox.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                slot1X = greenBox.getX();
                slot1Y = greenBox.getY();

            }
        });

        yellowBox.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                yellowBox.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                slot3X = yellowBox.getX();
                slot3Y = yellowBox.getY();

            }
        });

        leftArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // While auto steering runs, inputState is 2 and taps are ignored, so the player
                // cannot shift a bucket away from the slot that checkAutoMove chose.
                if (inputState == 2) {
                    return;
                }

                if (canMove) shiftBoxesLeft();
            }

        });

        rightArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (inputState == 2) {
                    return;
                }

                if (canMove) shiftBoxesRight();

            }
        });

        autoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Auto starts only when no auto run is active and no slow-down is counting. The
                // click spends one use, sets five ticks, locks the arrows and fills the five-slot
                // bar. It then dims the auto button, and the slow button too if it still has a
                // use.
                if (autoTicks == 0 && timerMs == 21000) {
                    autoCount = autoCount - 1;
                    autoTicks = 5;
                    inputState = 2;
                    updateAutoBar();
                    autoButton.setAlpha(0.5f);
                    if(slowCount>0) {
                        slowButton.setAlpha(0.5f);
                    }
                    // A level starts with one use, so after this decrement autoCount is 0 and the
                    // toast is skipped. The toast appears only when more than one use was left
                    // before the click.
                    if (autoCount > 0) {
                        TastyToast.makeText(getApplicationContext(), "Auto Bucket Used", Toast.LENGTH_SHORT, TastyToast.SUCCESS).show();
                    }
                    // Steers the ball already falling. tickAuto then steers one more ball at each
                    // of the next five drop starts, so six balls in all are placed.
                    checkAutoMove();
                }
            }
        });

        slowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Uses the same guard as auto. The click spends one use and dims the buttons; as
                // with auto, the toast shows only if a use is still left afterwards. slowDownBall
                // changes only later balls, because startDrop reads dropDelay when each fall
                // begins, so the ball in the air keeps its duration.
                if (timerMs == 21000 && autoTicks == 0) {
                    slowCount = slowCount - 1;
                    slowButton.setAlpha(0.5f);
                    if(autoCount>0) {
                        autoButton.setAlpha(0.5f);
                    }
                    if(slowCount>0) {
                        TastyToast.makeText(getApplicationContext(), "Ball Slow Down Used", Toast.LENGTH_SHORT, TastyToast.SUCCESS).show();
                    }
                    slowDownBall();
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the library's font settings apply to the
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the theme image from the ball database each time the activity comes to the
        // foreground.
        loadTheme();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // GAME_OVER makes any later landing only hide the ball, and scoreFlag 2 stops the next
        // advanceRound from adding a point for the cleared ball.
        gameState = GAME_OVER;
        scoreFlag = 2;
        if (gameState == GAME_OVER) {
            ballImage.clearAnimation();
            ballImage.setVisibility(View.GONE);
        }
        // Takes the back-press path, which opens the pause dialog unless a level, lose, pause or
        // exit dialog is already up, so coming back to the screen finds the game paused.
        onBackPressed();
    }

    /**
     * Opens the pause dialog only when neither the level dialog nor the lose dialog is showing,
     * and no pause or exit dialog is up already. loseDialog is null until the first loss.
     */
    @Override
    public void onBackPressed() {
        if ((pauseDialog != null && pauseDialog.isShowing()) || (exitDialog != null && exitDialog.isShowing())) {
            return;
        }
        if (loseDialog == null) {
            if (!levelDialog.isShowing()) {
                showPauseDialog();
            }
        } else {
            if (!loseDialog.isShowing() && !levelDialog.isShowing()) {
                showPauseDialog();
            }
        }
    }

    /**
     * Shows the three ball icons of the current skin in the count panel, in ball-column order:
     * icon n goes to menuBall n+1, which matches count n+1. A skin index outside 0 to 9 leaves the
     * icons unchanged.
     */
    public void setMenuBalls() {
        switch (ballSkin) {
            case 0:
                menuBall1.setImageResource(GameData.simpleBallIcons[0]);
                menuBall2.setImageResource(GameData.simpleBallIcons[1]);
                menuBall3.setImageResource(GameData.simpleBallIcons[2]);
                break;
            case 1:
                menuBall1.setImageResource(GameData.soccerIcons[0]);
                menuBall2.setImageResource(GameData.soccerIcons[1]);
                menuBall3.setImageResource(GameData.soccerIcons[2]);
                break;
            case 2:
                menuBall1.setImageResource(GameData.volleyIcons[0]);
                menuBall2.setImageResource(GameData.volleyIcons[1]);
                menuBall3.setImageResource(GameData.volleyIcons[2]);
                break;
            case 3:
                menuBall1.setImageResource(GameData.rugbyIcons[0]);
                menuBall2.setImageResource(GameData.rugbyIcons[1]);
                menuBall3.setImageResource(GameData.rugbyIcons[2]);
                break;
            case 4:
                menuBall1.setImageResource(GameData.basketIcons[0]);
                menuBall2.setImageResource(GameData.basketIcons[1]);
                menuBall3.setImageResource(GameData.basketIcons[2]);
                break;
            case 5:
                menuBall1.setImageResource(GameData.tennisIcons[0]);
                menuBall2.setImageResource(GameData.tennisIcons[1]);
                menuBall3.setImageResource(GameData.tennisIcons[2]);
                break;
            case 6:
                menuBall1.setImageResource(GameData.bowlingIcons[0]);
                menuBall2.setImageResource(GameData.bowlingIcons[1]);
                menuBall3.setImageResource(GameData.bowlingIcons[2]);
                break;
            case 7:
                menuBall1.setImageResource(GameData.planetIcons[0]);
                menuBall2.setImageResource(GameData.planetIcons[1]);
                menuBall3.setImageResource(GameData.planetIcons[2]);
                break;
            case 8:
                menuBall1.setImageResource(GameData.flowerIcons[0]);
                menuBall2.setImageResource(GameData.flowerIcons[1]);
                menuBall3.setImageResource(GameData.flowerIcons[2]);
                break;
            case 9:
                menuBall1.setImageResource(GameData.appleIcons[0]);
                menuBall2.setImageResource(GameData.appleIcons[1]);
                menuBall3.setImageResource(GameData.appleIcons[2]);
                break;
        }
    }

    /**
     * Runs at the end of every drop. A catch needs the bucket for the ball's column to be in slot
     * 2. In mode 0 a catch lowers that column's count, and clearing the last column hands control
     * to levelComplete and returns early. A miss costs a life while any remain, and a miss with
     * none left ends the game.
     */
    public void onBallLanded() {
        if (gameState == GAME_RUNNING) {
            if (ballColumn == 0 && redBoxSlot == 2) {
                if(SplashActivity.soundState==ON) {
                    soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.point);
                    soundPlayer.start();
                    soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                }
                if (mode == 0) {
                    if (decrementCount1()) {
                        // true means levelComplete has already opened the level dialog. Returning
                        // here skips addCoin and advanceRound, so no new ball starts behind
                        // the dialog.
                        return;
                    }
                }
            } else if (ballColumn == 1 && greenBoxSlot == 2) {
                if(SplashActivity.soundState==ON) {
                    soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.point);
                    soundPlayer.start();
                    soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                }
                if (mode == 0) {
                    if (decrementCount2()) {
                        return;
                    }
                }
            } else if (ballColumn == 2 && yellowBoxSlot == 2) {
                if(SplashActivity.soundState==ON) {
                    soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.point);
                    soundPlayer.start();
                    soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                }
                if (mode == 0) {
                    if (decrementCount3()) {
                        return;
                    }
                }
            } else {
                // lives is checked before it is lowered, so the miss that takes the last life only
                // shows the "No More Lives" toast, and the next miss ends the game. With 3 lives,
                // the fourth miss reaches onGameOver.
                if (lives > 0) {
                    if (SplashActivity.soundState == ON) {
                        soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.gameover);
                        soundPlayer.start();
                        soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                    }
                    lives = lives - 1;
                    updateLifeIcons();
                    if (lives > 0) {
                        TastyToast.makeText(getApplicationContext(), "Life Used", Toast.LENGTH_SHORT, TastyToast.SUCCESS).show();
                    } else {
                        TastyToast.makeText(getApplicationContext(), "No More Lives", Toast.LENGTH_SHORT, TastyToast.ERROR).show();
                    }
                } else {
                    onGameOver();
                    return;
                }
            }
            // A miss that used a life also reaches these two calls, so it adds a coin and starts
            // the next ball just as a catch does.
            addCoin();
            advanceRound();
        }
        else{
            // A landing after the game was stopped, paused or finished only hides the ball; no
            // score, coin or next ball follows.
            ballImage.setVisibility(View.GONE);
        }
    }


    public void saveHighScore() {
        // Reads hscore at column 0. The update sets hs on every row of the table, and the second
        // query reads the value back so that highScoreText shows what is stored.
        Cursor scoreCursor = rushDb.rawQuery("select * from hscore", null);
        scoreCursor.moveToFirst();
        if (score > scoreCursor.getInt(0)) {
            rushDb.execSQL("UPDATE hscore set hs=" + score);
        }
        scoreCursor.close();
        Cursor cursor = rushDb.rawQuery("select * from hscore", null);
        cursor.moveToFirst();
        highScoreText.setText("" + cursor.getInt(0));
        cursor.close();
    }

    public void addCoin() {
        // Reads the total from the life table, writes it back plus one, then reads it again for
        // coinsText. It runs once per landing that ends neither the level nor the game.
        Cursor cursor = rushDb.rawQuery("select * from life", null);
        cursor.moveToFirst();

        int coins = cursor.getInt(0) + 1;
        rushDb.execSQL("UPDATE life set lf=" + coins);
        cursor.close();
        cursor = rushDb.rawQuery("select * from life", null);
        cursor.moveToFirst();
        coinsText.setText(" " + cursor.getInt(0));
        cursor.close();
    }

    public void advanceRound() {
        // Adds the point for the ball that just landed unless scoreFlag is 2. Each multiple of 20
        // shortens the fall by 100 ms: score 20 gives 2400, 40 gives 2300 and 60 gives 2200. Score
        // 0 is excluded, so the step from -1 to 0 at a fresh start does not speed the ball up.
        if (scoreFlag == 1) {
            score = score + 1;
            if (score % 20 == 0 && score != 0) {

                dropDelay = dropDelay - 100;
            }
            scoreText.setText("" + score);
        }
        scoreFlag = 1;
        // Every path through advanceRound ends by picking and dropping the next ball, so each
        // caller starts a new drop.
        pickRandomColumn();

    }

    /**
     * Bucket types 1 and 2 place the splash 100 px above the drop end. Other types use 50 px and
     * 20 dp droplet images.
     */
    public void startDrop() {
        if (bucketType == 1 || bucketType == 2) {
            splashImage.setY(topY - 100);
        } else {
            splashImage.setY(topY - 50);
            int width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(width, width);
            relParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            dropImage.setLayoutParams(relParams);
            dropsImage.setLayoutParams(relParams);

        }

        // Both droplets start at the drop end and are shown before the ball falls. Their end
        // listeners hide them and move them back after each burst.
        dropsImage.setVisibility(View.VISIBLE);
        dropsImage.setY(topY);
        dropImage.setVisibility(View.VISIBLE);
        dropImage.setY(topY);

        // A fresh set is built for each drop so it carries the current dropDelay. Passing false
        // lets each child keep its own interpolator, and fill-after keeps the ball at its final
        // angle.
        ballAnimSet = new AnimationSet(false);
        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        rotateAnim.setFillAfter(true);
        rotateAnim.setDuration(dropDelay);
        ballAnimSet.addAnimation(rotateAnim);

        // Moves the ball only vertically, from one ball height above its laid-out position down to
        // topY, over dropDelay ms.
        Animation dropAnim = new TranslateAnimation(0, 0, 0 - ballImage.getHeight(), topY);
        dropAnim.setDuration(dropDelay);
        ballAnimSet.addAnimation(dropAnim);

        ballImage.setAnimation(ballAnimSet);

        dropAnim.setAnimationListener(new TranslateAnimation.AnimationListener() {
            public void onAnimationStart(Animation incoming) {
                // The 500 ms delay means the buckets start moving half a second into each
                // auto-steered fall.
                if (autoTicks > 0) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            tickAuto();
                        }
                    }, 500);
                }
            }

            public void onAnimationRepeat(Animation incoming) {
            }

            public void onAnimationEnd(Animation incoming) {
                // Bucket types 1 and 2 reload the splash resource and other types the splas
                // resource, each with caching off. The splash then stays visible for 900 ms per
                // landing.
                if (bucketType == 1 || bucketType == 2) {
                    GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(splashImage);
                    Glide.with(MainActivity.this).load(R.raw.splash).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(target);
                } else {
                    GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(splashImage);
                    Glide.with(MainActivity.this).load(R.raw.splas).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(target);
                }
                splashImage.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        splashImage.setVisibility(View.GONE);
                    }
                }, 900);

                // Two droplets fly up and out in opposite directions. They cover 100/200 px for
                // bucket types 1 and 2 and 50/100 px otherwise.
                if (bucketType == 1 || bucketType == 2) {
                    dropTargetX = dropImage.getX() - 100;
                    dropTargetY = dropImage.getY() - 200;
                } else {
                    dropTargetX = dropImage.getX() - 50;
                    dropTargetY = dropImage.getY() - 100;
                }

                dropImage.animate().x(dropTargetX).y(dropTargetY).setDuration(500).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hidden first, then moved back by the same offsets it flew, so the next
                        // landing's burst starts from the drop end again.
                        dropImage.setVisibility(View.GONE);
                        if (bucketType == 1 || bucketType == 2) {
                            dropImage.setX(dropImage.getX() + 100);
                            dropImage.setY(dropImage.getY() + 200);
                        } else {
                            dropImage.setX(dropImage.getX() + 50);
                            dropImage.setY(dropImage.getY() + 100);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                if (bucketType == 1 || bucketType == 2) {
                    dropsTargetX = dropsImage.getX() + 100;
                    dropsTargetY = dropsImage.getY() - 200;
                } else {
                    dropsTargetX = dropsImage.getX() + 50;
                    dropsTargetY = dropsImage.getY() - 100;
                }

                dropsImage.animate().x(dropsTargetX).y(dropsTargetY).setDuration(500).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Mirrors the reset above, except that x comes back in the opposite
                        // direction.
                        dropsImage.setVisibility(View.GONE);
                        if (bucketType == 1 || bucketType == 2) {
                            dropsImage.setX(dropsImage.getX() - 100);
                            dropsImage.setY(dropsImage.getY() + 200);
                        } else {
                            dropsImage.setX(dropsImage.getX() - 50);
                            dropsImage.setY(dropsImage.getY() + 100);
                        }


                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                // Called last, after the splash and droplets have started, so the effects play on
                // every landing, including one that ends the level or the game.
                onBallLanded();
            }
        });
    }

    /**
     * lastColumn starts at 10, which matches no column, so the first pick is never rejected as a
     * repeat.
     */
    int ballColumn, lastColumn = 10;

    public void pickRandomColumn() {
        // Draws 0, 1 or 2, and a rejected pick calls the method again. A cleared column is
        // refused, and a repeat of lastColumn is refused while streak is at most 1. For example,
        // with counts 3, 0, 2, streak 1 and a last pick of 0, only 2 passes; with counts 0, 0, 4,
        // streak is 2 and column 2 may repeat. In rush mode the counts never drop, so with streak
        // at 0 no column falls twice in a row.
        Random random = new Random();
        ballColumn = random.nextInt(3);

        // retry when the column is already cleared or repeats too early
        if (ballColumn == 0) {
            if (count1 == 0 || (lastColumn == ballColumn && streak <= 1)) {
                pickRandomColumn();
            } else {
                lastColumn = ballColumn;
            }
        } else if (ballColumn == 1) {
            if (count2 == 0 || (lastColumn == ballColumn && streak <= 1)) {
                pickRandomColumn();
            } else {
                lastColumn = ballColumn;
            }
        } else if (ballColumn == 2) {
            if (count3 == 0 || (lastColumn == ballColumn && streak <= 1)) {
                pickRandomColumn();
            } else {
                lastColumn = ballColumn;
            }
        }


        refreshBall(ballColumn);
        startDrop();
    }

    /**
     * lastScore keeps the ended run's score before score is reset to -1. The fail sound plays
     * only when soundState is ON.
     */
    public void onGameOver() {

        if (SplashActivity.soundState == ON) {
            resultPlayer = MediaPlayer.create(getApplicationContext(), R.raw.fail);
            resultPlayer.start();
            resultPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }

        ballImage.setVisibility(View.GONE);
        lastScore = score;
        saveHighScore();
        score = -1;
        // The lose dialog's dismiss listener then chooses between restarting this level and
        // leaving.
        showLoseDialog();
    }

    /**
     * Runs after a catch brings a count to 0. When all three counts are 0, it stops the run,
     * passes level + 1 to levelHelper.markCleared, loads the next row's counts and shows the level
     * dialog. It then returns true so the caller skips the coin and the next ball. Otherwise it
     * returns false and changes nothing.
     */
    public boolean levelComplete() {
        if (count1 == 0 && count2 == 0 && count3 == 0) {
            streak = 0;

            if (SplashActivity.soundState == ON) {
                resultPlayer = MediaPlayer.create(getApplicationContext(), R.raw.victory);
                resultPlayer.start();
                resultPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {mp.release();}
                });
            }

            // A slow-down in progress is cancelled here and its slot bar emptied.
            if (timer != null) {
                if (timerMs != 21000) {
                    timer.cancel();
                }
            }
            updateSlowSlots(0);

            // The cursor is closed and queried again after markCleared, so the rows read below
            // come from the database as it now stands.
            levelHelper.markCleared(level + 1);
            levelCursor.close();
            levelCursor = levelHelper.getLevels();
            levelCursor.moveToFirst();
            // levelPosition stops at 49, so at that position the same row is read again. If
            // moveToPosition fails, count1 to count3 and level keep their current values.
            if (levelPosition < 49) {
                levelPosition++;
            }

            if (levelCursor.moveToPosition(levelPosition)) {
                count1 = levelCursor.getInt(2);
                count2 = levelCursor.getInt(3);
                count3 = levelCursor.getInt(4);
                level = levelCursor.getInt(1);
            }

            // The new level starts at the base speed, whatever the score has reached.
            dropDelay = 2500;

            // Stops play behind the dialog the same way onStop does.
            gameState = GAME_OVER;
            scoreFlag = 2;
            if (gameState == GAME_OVER) {
                ballImage.clearAnimation();
                ballImage.setVisibility(View.GONE);
            }

            // A new LevelDialog replaces the one in the field, so onBackPressed checks this dialog
            // from now on.
            levelDialog = new LevelDialog(MainActivity.this, MainActivity.this);
            levelDialog.show();
            levelDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            levelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Confirming restores one use of each aid, resets the panel, lives and scoring
                    // rules for the current mode, and then restarts the drop loop.
                    if (dialogState == DONE) {
                        autoCount = 1;
                        updateAutoButton();
                        slowCount = 1;
                        updateSlowButton();
                        if (MainActivity.mode != RUSH_MODE) {
                            levelLinear.setVisibility(View.VISIBLE);
                            check1Image.setVisibility(View.GONE);
                            check2Image.setVisibility(View.GONE);
                            check3Image.setVisibility(View.GONE);
                            count1Text.setVisibility(View.VISIBLE);
                            count2Text.setVisibility(View.VISIBLE);
                            count3Text.setVisibility(View.VISIBLE);
                            count1Text.setText("" + count1);
                            count2Text.setText("" + count2);
                            count3Text.setText("" + count3);
                            if (level <= 30) {
                                lives = 3;
                            } else {
                                lives = 6;
                            }
                            // scoreFlag 2 with the score kept in level mode means the first ball
                            // of the new level adds no point.
                            scoreFlag = 2;
                        } else {
                            levelLinear.setVisibility(View.GONE);
                            // Infinite counts from its first ball, as from the first dialog.
                            score = -1;
                            scoreFlag = 1;
                            scoreText.setText("0");
                            lives = 3;
                        }
                        updateLifeIcons();

                        gameState = GAME_RUNNING;
                        // timerMs returns to idle because the timer was cancelled above.
                        timerMs = 21000;
                        ballImage.setVisibility(View.VISIBLE);
                        advanceRound();

                    } else if (dialogState == SAVE) {

                        exitDialog = new ExitDialog(MainActivity.this, MainActivity.this);
                        exitDialog.show();
                        exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Choice 1 shows the next level's dialog again. Choice 3 saves the
                                // high score and returns to SplashActivity.
                                if (dialogChoice == 1) {
                                    levelDialog.show();
                                } else if (dialogChoice == 3) {
                                    saveHighScore();
                                    Intent intent = new Intent(MainActivity.this, SplashActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                    }

                }
            });

            return true;
        }
        return false;
    }

    /**
     * First level dialog, shown once layout is known. Bucket type 3 uses a 20 dp ball shifted 6 dp
     * right, and the other types use the layout's ball size. slowCount is not reset here because it
     * starts at 1.
     */
    public void showLevelDialog() {
        if (bucketType == 3) {
            final Resources r = getResources();
            int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, r.getDisplayMetrics()));
            int margin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, r.getDisplayMetrics()));
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rlParams.setMargins(margin, 0, 0, 0);
            ballRelLayout.setLayoutParams(rlParams);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(size, size);
            imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            ballImage.setLayoutParams(imageParams);
        } else {
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ballRelLayout.setLayoutParams(rlParams);
        }

        levelDialog = new LevelDialog(MainActivity.this, MainActivity.this);
        levelDialog.show();
        levelDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        levelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // score is -1 and scoreFlag is set to 1 here, so the first advanceRound shows 0.
                if (dialogState == DONE) {
                    autoCount = 1;
                    updateAutoButton();
                    if (mode != RUSH_MODE) {
                        levelLinear.setVisibility(View.VISIBLE);
                        if (level <= 30)
                            lives = 3;
                        else
                            lives = 6;
                        updateLifeIcons();
                    } else {
                        // Rush mode counts again from -1 and always has 3 lives, whatever the
                        // level number.
                        score = -1;
                        lives = 3;
                        updateLifeIcons();
                        levelLinear.setVisibility(View.GONE);
                    }

                    // onStop may have stopped the game behind this dialog.
                    gameState = GAME_RUNNING;
                    scoreFlag = 1;
                    ballImage.setVisibility(View.VISIBLE);
                    advanceRound();
                } else if (dialogState == SAVE) {
                    exitDialog = new ExitDialog(MainActivity.this, MainActivity.this);
                    exitDialog.show();
                    exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (dialogChoice == 3) {
                                Intent intent = new Intent(MainActivity.this, SplashActivity.class);
                                startActivity(intent);
                            } else if (dialogChoice == 1) {
                                showLevelDialog();
                            }
                        }
                    });
                }
            }
        });
    }

    final int DONE = 1, SAVE = 2, RUSH_MODE = 1, ON = 1, GAME_RUNNING = 1, GAME_OVER = 3;

    /**
     * Restarts the current level from levelCursor's current row, which after levelComplete is the
     * next level's row. It empties the slow bar and reloads the counts at once. Confirming the
     * dialog then resets speed, score, lives, aids, counts and ball layout before calling
     * advanceRound.
     */
    public void restartLevel() {
        updateSlowSlots(0);
        count1 = levelCursor.getInt(2);
        count2 = levelCursor.getInt(3);
        count3 = levelCursor.getInt(4);
        level = levelCursor.getInt(1);

        levelDialog = new LevelDialog(MainActivity.this, MainActivity.this);
        levelDialog.show();
        levelDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        levelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialogState == DONE) {
                    autoCount = 1;
                    updateAutoButton();
                    slowCount = 1;
                    updateSlowButton();
                    ballImage.setVisibility(View.VISIBLE);
                    if (mode != RUSH_MODE) {
                        levelLinear.setVisibility(View.VISIBLE);
                        if (level <= 30)
                            lives = 3;
                        else
                            lives = 6;
                    } else {
                        levelLinear.setVisibility(View.GONE);
                        scoreText.setText("0");
                        lives = 3;
                    }
                    updateLifeIcons();
                    // Saves the ended run's score as the best if it is higher, before score goes
                    // back to -1. After onGameOver, score is already -1, so this only refreshes
                    // the display.
                    saveHighScore();
                    dropDelay = 2500;
                    score = -1;
                    if (bucketType == 3) {
                        final Resources r = getResources();
                        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, r.getDisplayMetrics()));
                        int margin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, r.getDisplayMetrics()));
                        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        rlParams.setMargins(margin, 0, 0, 0);
                        ballRelLayout.setLayoutParams(rlParams);
                        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(size, size);
                        imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        ballImage.setLayoutParams(imageParams);
                    } else {
                        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        ballRelLayout.setLayoutParams(rlParams);
                    }

                    check1Image.setVisibility(View.GONE);
                    check2Image.setVisibility(View.GONE);
                    check3Image.setVisibility(View.GONE);
                    count1Text.setVisibility(View.VISIBLE);
                    count2Text.setVisibility(View.VISIBLE);
                    count3Text.setVisibility(View.VISIBLE);
                    count1 = levelCursor.getInt(2);
                    count2 = levelCursor.getInt(3);
                    count3 = levelCursor.getInt(4);
                    count1Text.setText("" + count1);
                    count2Text.setText("" + count2);
                    count3Text.setText("" + count3);
                    scoreFlag = 1;
                    // Puts back ballLayout's height and topY as positionBall first set them.
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ballMargin);
                    ballLayout.setLayoutParams(rlp);
                    topY = ballTopY;
                    gameState = GAME_RUNNING;
                    advanceRound();
                } else if (dialogState == SAVE) {
                    exitDialog = new ExitDialog(MainActivity.this, MainActivity.this);
                    exitDialog.show();
                    exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (dialogChoice == 3) {
                                Intent intent = new Intent(MainActivity.this, SplashActivity.class);
                                startActivity(intent);
                            } else if (dialogChoice == 1) {
                                // The same dialog again, so Play still reloads the level.
                                levelDialog.show();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Pauses by setting GAME_OVER, cancelling a running slow-down and clearing the falling ball.
     * timerMs keeps the seconds left so that resuming can restart the countdown there.
     */
    public void showPauseDialog() {
        gameState = GAME_OVER;
        lastScore = score;

        if (timer != null) {
            if (timerMs != 21000) {
                timer.cancel();
            }
        }

        pauseDialog = new PauseDialog(MainActivity.this, MainActivity.this);
        pauseDialog.show();
        pauseDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ballImage.clearAnimation();
        ballImage.setVisibility(View.GONE);

        pauseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Choice 1 resumes. scoreFlag 2 means the interrupted ball adds no point, and a
                // slow-down that was running restarts from timerMs.
                if (dialogChoice == 1) {
                    gameState = GAME_RUNNING;
                    scoreFlag = 2;
                    if (timerMs != 21000) {
                        // startCountdown starts from the remaining timerMs. For example, a pause
                        // with 12 s left restarts at 12000, so the slow-down runs 12 s more and
                        // the bar shows three slots.
                        startCountdown();
                    }
                    ballImage.setVisibility(View.VISIBLE);
                    // advanceRound drops a new random ball in place of the one cleared when the
                    // pause began.
                    advanceRound();
                } else if (dialogChoice == 2) {
                    // Choice 2 asks through the exit dialog whether to restart. Exit choice 3
                    // restarts this level with the slow-down idle, and exit choice 1 goes back
                    // through onBackPressed.
                    exitDialog = new ExitDialog(MainActivity.this, MainActivity.this);
                    exitDialog.show();
                    exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (dialogChoice == 1) {
                                onBackPressed();
                            } else if (dialogChoice == 3) {
                                gameState = GAME_RUNNING;
                                ballImage.setVisibility(View.GONE);
                                timerMs = 21000;
                                restartLevel();
                            }
                        }
                    });
                } else if (dialogChoice == 3) {
                    // Choice 3 asks through the exit dialog whether to leave. Exit choice 3 saves
                    // the high score and returns to SplashActivity, and exit choice 1 goes back
                    // through onBackPressed.
                    exitDialog = new ExitDialog(MainActivity.this, MainActivity.this);
                    exitDialog.show();
                    exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (dialogChoice == 1) {
                                onBackPressed();
                            } else if (dialogChoice == 3) {
                                // soundPlayer is released only when sound is on, because it is
                                // only created when sound is on.
                                if (SplashActivity.soundState == ON && soundPlayer != null) {
                                    soundPlayer.release();
                                }
                                saveHighScore();
                                score = -1;
                                Intent intent = new Intent(MainActivity.this, SplashActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Shows the restart dialog after a loss and first cancels a slow-down that is still counting.
     */
    public void showLoseDialog() {
        if (timer != null) {
            if (timerMs != 21000) {
                timer.cancel();
            }
        }

        loseDialog = new RestartDialog(MainActivity.this, MainActivity.this);
        loseDialog.show();
        loseDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        loseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // inputState 1 restarts the current level with the slow-down idle. Any other value
                // opens the exit dialog, whose choice 1 shows a new lose dialog and whose choice 3
                // leaves for SplashActivity.
                if (inputState == 1) {
                    timerMs = 21000;
                    restartLevel();
                } else {
                    exitDialog = new ExitDialog(MainActivity.this, MainActivity.this);
                    exitDialog.show();
                    exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (dialogChoice == 1) {
                                showLoseDialog();
                            } else if (dialogChoice == 3) {
                                if (SplashActivity.soundState == ON && soundPlayer != null) {
                                    soundPlayer.release();
                                }
                                score = -1;
                                // inputState is static, so it is set back to 1 before leaving.
                                inputState = 1;
                                Intent intent = new Intent(MainActivity.this, SplashActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Loads the background from the first theme row with use = 0. Column 2 indexes
     * GameData.themeImages, except that the last index loads the animated theme8 resource with
     * Glide's caches off. With no matching row, the current image stays.
     */
    public void loadTheme() {
        Cursor cursor = ballDb.rawQuery("select * from theme where use=0", null);
        if (cursor.moveToFirst()) {
            if (cursor.getInt(2) != GameData.themeImages.length - 1) {
                Glide.with(MainActivity.this).load(GameData.themeImages[cursor.getInt(2)]).into(themeImage);
            } else {
                GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(themeImage);
                Glide.with(MainActivity.this).load(R.raw.theme8).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(target);
            }

        }
        cursor.close();
    }

    /**
     * Moves each bucket one slot right, with slot 3 wrapping to slot 1, in a 100 ms animation.
     * Only redBoxSlot is tested because the slots always keep one cyclic order: the only (red,
     * green, yellow) triples are (2,1,3), (3,2,1) and (1,3,2), and each shift turns one into the
     * next. For example, from the start (2,1,3), a right shift gives (3,2,1) and puts greenBox
     * under the ball.
     */
    public void shiftBoxesRight() {
        canMove = false;


        if (redBoxSlot == 2) {
            redBox.animate().setDuration(100).x(slot3X).y(slot3Y);
            greenBox.animate().setDuration(100).x(slot2X).y(slot2Y);
            yellowBox.animate().setDuration(100).x(slot1X).y(slot1Y);
            redBoxSlot = 3;
            greenBoxSlot = 2;
            yellowBoxSlot = 1;
        } else if (redBoxSlot == 1) {
            redBox.animate().setDuration(100).x(slot2X).y(slot2Y);
            greenBox.animate().setDuration(100).x(slot1X).y(slot1Y);
            yellowBox.animate().setDuration(100).x(slot3X).y(slot3Y);
            redBoxSlot = 2;
            greenBoxSlot = 1;
            yellowBoxSlot = 3;
        } else {
            redBox.animate().setDuration(100).x(slot1X).y(slot1Y);
            greenBox.animate().setDuration(100).x(slot3X).y(slot3Y);
            yellowBox.animate().setDuration(100).x(slot2X).y(slot2Y);
            redBoxSlot = 1;
            greenBoxSlot = 3;
            yellowBoxSlot = 2;
        }

        // Re-enables the arrows once the 100 ms animation has had its time.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                canMove = true;
            }
        }, 100);

    }

    /**
     * The reverse of shiftBoxesRight: each bucket moves one slot left, with slot 1 wrapping to
     * slot 3. From the start (2,1,3), a left shift gives (1,3,2) and puts yellowBox under the
     * ball, and a right shift then returns to the start.
     */
    public void shiftBoxesLeft() {
        canMove = false;



        if (redBoxSlot == 2) {
            redBox.animate().setDuration(100).x(slot1X).y(slot1Y);
            greenBox.animate().setDuration(100).x(slot3X).y(slot3Y);
            yellowBox.animate().setDuration(100).x(slot2X).y(slot2Y);
            redBoxSlot = 1;
            greenBoxSlot = 3;
            yellowBoxSlot = 2;
        } else if (redBoxSlot == 1) {
            redBox.animate().setDuration(100).x(slot3X).y(slot3Y);
            greenBox.animate().setDuration(100).x(slot2X).y(slot2Y);
            yellowBox.animate().setDuration(100).x(slot1X).y(slot1Y);
            redBoxSlot = 3;
            greenBoxSlot = 2;
            yellowBoxSlot = 1;
        } else {
            redBox.animate().setDuration(100).x(slot2X).y(slot2Y);
            greenBox.animate().setDuration(100).x(slot1X).y(slot1Y);
            yellowBox.animate().setDuration(100).x(slot3X).y(slot3Y);
            redBoxSlot = 2;
            greenBoxSlot = 1;
            yellowBoxSlot = 3;
        }

        new Handler().postDelayed(new Runnable() {
            public void run() {
                canMove = true;
            }
        }, 100);

    }


    public void refreshBall(int ball) {

        setBallImage(ball);

    }

    /**
     * Ends slow-down: dropDelay goes back to the value saved when it began, and timerMs returns to
     * idle so that the aid guards pass again.
     */
    public void restoreDelay() {
        dropDelay = savedDelay;
        timerMs = 21000;
    }


    /**
     * Saves the current fall time and sets 3500 ms for the following balls, then starts the
     * 21-second countdown whose finish calls restoreDelay.
     */
    public void slowDownBall() {
        savedDelay = dropDelay;
        dropDelay = 3500;
        startCountdown();
    }


    /**
     * Counts down from timerMs with one tick per second. Each tick stores the whole seconds left
     * back into timerMs, so a pause can restart from there, and updates the slot bar. For example,
     * 15400 ms left gives 15, timerMs 15000 and four slots. onFinish restores the speed, hides the
     * slow button when no use is left, and shows the auto button again if it still has a use.
     */
    public void startCountdown() {
        timer = new CountDownTimer(timerMs, 1000) {
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, so the remaining ms are cut down to whole
                // seconds.
                int time = (int) millisUntilFinished / 1000;
                timerMs = time * 1000;
                updateSlowSlots(time);
            }

            public void onFinish() {
                restoreDelay();
                slowButton.setImageResource(R.drawable.slow);
                updateSlowButton();
                if (autoCount > 0) {
                    autoButton.setImageResource(R.drawable.auto);
                    updateAutoButton();
                }
                updateSlowSlots(0);
            }
        }.start();
    }

    /**
     * Must run after topY has been set from the bucket position. ballTopY keeps the resulting drop
     * end so restartLevel can restore it.
     */
    public void positionBall() {
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ballMargin);
        ballLayout.setLayoutParams(rlParams);
        topY = topY + ballImage.getHeight();
        ballTopY = topY;
    }

    /**
     * Brings the bucket that catches the current ballColumn into slot 2 with at most one shift:
     * right from slot 1, left from slot 3, and none if it is already there. It calls the shifts
     * directly, without the canMove check that the arrows use.
     */
    public void checkAutoMove() {
        if (ballColumn == 0) {
            if (redBoxSlot == 1) {
                shiftBoxesRight();
            } else if (redBoxSlot == 3) {
                shiftBoxesLeft();
            }
        } else if (ballColumn == 1) {
            if (greenBoxSlot == 1) {
                shiftBoxesRight();
            } else if (greenBoxSlot == 3) {
                shiftBoxesLeft();
            }
        } else if (ballColumn == 2) {
            if (yellowBoxSlot == 1) {
                shiftBoxesRight();
            } else if (yellowBoxSlot == 3) {
                shiftBoxesLeft();
            }
        }

        // Unlocks the arrows only once the auto run has no ticks left.
        if (autoTicks == 0) inputState = 1;
    }


    /**
     * Runs once per drop while auto is active, after pickRandomColumn has set the new ballColumn.
     * The count goes down before the move, so on the fifth tick this ball is still steered and the
     * arrows are then unlocked. When the count reaches 0, the slow and auto buttons are shown
     * again.
     */
    public void tickAuto() {
        if (autoTicks > 0) {
            autoTicks = autoTicks - 1;
            updateAutoBar();
            if (autoTicks != 0) {
                autoButton.setAlpha(0.5f);
            } else {
                if (slowCount > 0) {
                    slowButton.setImageResource(R.drawable.slow);
                    updateSlowButton();
                }
                autoButton.setImageResource(R.drawable.auto);
                updateAutoButton();

            }
            checkAutoMove();
        }
    }

    /**
     * Shows the slow button at full opacity while a use remains and hides it otherwise, which
     * undoes the 0.5 dimming set by the click listeners.
     */
    public void updateSlowButton() {
        if (slowCount > 0) {
            slowButton.setVisibility(View.VISIBLE);
            slowButton.setAlpha(1.0f);
        } else {
            slowButton.setVisibility(View.GONE);
            slowButton.setAlpha(0.0f);
        }
    }

    /**
     * Applies the same rule to the auto button, using autoCount.
     */
    public void updateAutoButton() {
        if (autoCount > 0) {
            autoButton.setVisibility(View.VISIBLE);
            autoButton.setAlpha(1.0f);
        } else {
            autoButton.setVisibility(View.GONE);
            autoButton.setAlpha(0.0f);
        }
    }

    /**
     * Shows the last autoTicks of the five auto slots, so slot 1 is the first to go as ticks run
     * out; for example, 3 ticks show slots 3 to 5. Values outside 0 to 5 leave the bar unchanged.
     */
    public void updateAutoBar() {
        switch (autoTicks) {
            case 0:
                autoSlot1.setVisibility(View.GONE);
                autoSlot2.setVisibility(View.GONE);
                autoSlot3.setVisibility(View.GONE);
                autoSlot4.setVisibility(View.GONE);
                autoSlot5.setVisibility(View.GONE);
                break;
            case 1:
                autoSlot1.setVisibility(View.GONE);
                autoSlot2.setVisibility(View.GONE);
                autoSlot3.setVisibility(View.GONE);
                autoSlot4.setVisibility(View.GONE);
                autoSlot5.setVisibility(View.VISIBLE);
                break;
            case 2:
                autoSlot1.setVisibility(View.GONE);
                autoSlot2.setVisibility(View.GONE);
                autoSlot3.setVisibility(View.GONE);
                autoSlot4.setVisibility(View.VISIBLE);
                autoSlot5.setVisibility(View.VISIBLE);
                break;
            case 3:
                autoSlot1.setVisibility(View.GONE);
                autoSlot2.setVisibility(View.GONE);
                autoSlot3.setVisibility(View.VISIBLE);
                autoSlot4.setVisibility(View.VISIBLE);
                autoSlot5.setVisibility(View.VISIBLE);
                break;
            case 4:
                autoSlot1.setVisibility(View.GONE);
                autoSlot2.setVisibility(View.VISIBLE);
                autoSlot3.setVisibility(View.VISIBLE);
                autoSlot4.setVisibility(View.VISIBLE);
                autoSlot5.setVisibility(View.VISIBLE);
                break;
            case 5:
                autoSlot1.setVisibility(View.VISIBLE);
                autoSlot2.setVisibility(View.VISIBLE);
                autoSlot3.setVisibility(View.VISIBLE);
                autoSlot4.setVisibility(View.VISIBLE);
                autoSlot5.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Turns the seconds left into filled slow slots, one per 4 seconds, filling from slot 5: 17 to
     * 20 show all five, 13 to 16 four, 9 to 12 three, 5 to 8 two, 1 to 4 one and 0 none. Other
     * values leave the bar unchanged.
     */
    public void updateSlowSlots(int tick) {
        switch (tick) {
            case 0:
                slowSlot1.setVisibility(View.GONE);
                slowSlot2.setVisibility(View.GONE);
                slowSlot3.setVisibility(View.GONE);
                slowSlot4.setVisibility(View.GONE);
                slowSlot5.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                slowSlot1.setVisibility(View.GONE);
                slowSlot2.setVisibility(View.GONE);
                slowSlot3.setVisibility(View.GONE);
                slowSlot4.setVisibility(View.GONE);
                slowSlot5.setVisibility(View.VISIBLE);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                slowSlot1.setVisibility(View.GONE);
                slowSlot2.setVisibility(View.GONE);
                slowSlot3.setVisibility(View.GONE);
                slowSlot4.setVisibility(View.VISIBLE);
                slowSlot5.setVisibility(View.VISIBLE);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                slowSlot1.setVisibility(View.GONE);
                slowSlot2.setVisibility(View.GONE);
                slowSlot3.setVisibility(View.VISIBLE);
                slowSlot4.setVisibility(View.VISIBLE);
                slowSlot5.setVisibility(View.VISIBLE);
                break;
            case 13:
            case 14:
            case 15:
            case 16:
                slowSlot1.setVisibility(View.GONE);
                slowSlot2.setVisibility(View.VISIBLE);
                slowSlot3.setVisibility(View.VISIBLE);
                slowSlot4.setVisibility(View.VISIBLE);
                slowSlot5.setVisibility(View.VISIBLE);
                break;
            case 17:
            case 18:
            case 19:
            case 20:
                slowSlot1.setVisibility(View.VISIBLE);
                slowSlot2.setVisibility(View.VISIBLE);
                slowSlot3.setVisibility(View.VISIBLE);
                slowSlot4.setVisibility(View.VISIBLE);
                slowSlot5.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Returns true only when this catch cleared the last remaining column and levelComplete took
     * over. A column already at 0 is not changed and returns false. Clearing a column adds to
     * streak, which relaxes the repeat rule in pickRandomColumn.
     */
    public boolean decrementCount1() {
        if (count1 > 0) {
            count1 = count1 - 1;
            count1Text.setText("" + count1);

            if (count1 == 0) {
                streak++;
                count1Text.setVisibility(View.GONE);
                check1Image.setVisibility(View.VISIBLE);
                if (levelComplete()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same steps as decrementCount1, applied to count2, count2Text and check2Image.
     */
    public boolean decrementCount2() {
        if (count2 > 0) {
            count2 = count2 - 1;
            count2Text.setText("" + count2);
            if (count2 == 0) {
                streak++;
                count2Text.setVisibility(View.GONE);
                check2Image.setVisibility(View.VISIBLE);
                if (levelComplete()) {

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same steps as decrementCount1, applied to count3, count3Text and check3Image.
     */
    public boolean decrementCount3() {
        if (count3 > 0) {
            count3 = count3 - 1;
            count3Text.setText("" + count3);
            if (count3 == 0) {
                streak++;
                count3Text.setVisibility(View.GONE);
                check3Image.setVisibility(View.VISIBLE);
                if (levelComplete()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Icons 1 to 3 fill in order for 1 to 3 lives; for 4 to 6 lives, icons 6, 5 and 4 fill in that
     * order. Any other value, including 0 after the last life, hides all six. setAlpha here takes
     * values from 0 to 255.
     */
    public void updateLifeIcons() {
        if (lives == 1) {
            life1Image.setAlpha(255);
            life2Image.setAlpha(0);
            life3Image.setAlpha(0);
            life4Image.setAlpha(0);
            life5Image.setAlpha(0);
            life6Image.setAlpha(0);
        } else if (lives == 2) {
            life1Image.setAlpha(255);
            life2Image.setAlpha(255);
            life3Image.setAlpha(0);
            life4Image.setAlpha(0);
            life5Image.setAlpha(0);
            life6Image.setAlpha(0);
        } else if (lives == 3) {
            life1Image.setAlpha(255);
            life2Image.setAlpha(255);
            life3Image.setAlpha(255);
            life4Image.setAlpha(0);
            life5Image.setAlpha(0);
            life6Image.setAlpha(0);
        } else if (lives == 4) {
            life1Image.setAlpha(255);
            life2Image.setAlpha(255);
            life3Image.setAlpha(255);
            life4Image.setAlpha(0);
            life5Image.setAlpha(0);
            life6Image.setAlpha(255);
        } else if (lives == 5) {
            life1Image.setAlpha(255);
            life2Image.setAlpha(255);
            life3Image.setAlpha(255);
            life4Image.setAlpha(0);
            life5Image.setAlpha(255);
            life6Image.setAlpha(255);
        } else if (lives == 6) {
            life1Image.setAlpha(255);
            life2Image.setAlpha(255);
            life3Image.setAlpha(255);
            life4Image.setAlpha(255);
            life5Image.setAlpha(255);
            life6Image.setAlpha(255);
        } else {
            life1Image.setAlpha(0);
            life2Image.setAlpha(0);
            life3Image.setAlpha(0);
            life4Image.setAlpha(0);
            life5Image.setAlpha(0);
            life6Image.setAlpha(0);
        }
    }

    /**
     * Column 2 of the active bucket row, from 0 to 2, sets bucketType to 1 to 3. The drop offsets
     * all depend on this. Other values leave bucketType at 0.
     */
    public void updateBoxImages() {
        Cursor cursor = ballDb.rawQuery("select * from bucket where use=0", null);
        cursor.moveToFirst();
        switch (cursor.getInt(2)) {
            case 0:
                bucketType = 1;
                redBox.setImageResource(GameData.bucketColorIcons[0]);
                greenBox.setImageResource(GameData.bucketColorIcons[1]);
                yellowBox.setImageResource(GameData.bucketColorIcons[2]);
                break;
            case 1:
                bucketType = 2;
                redBox.setImageResource(GameData.simpleBucketIcons[0]);
                greenBox.setImageResource(GameData.simpleBucketIcons[1]);
                yellowBox.setImageResource(GameData.simpleBucketIcons[2]);
                break;
            case 2:
                bucketType = 3;
                redBox.setImageResource(GameData.deluxeBucketIcons[0]);
                greenBox.setImageResource(GameData.deluxeBucketIcons[1]);
                yellowBox.setImageResource(GameData.deluxeBucketIcons[2]);
                break;
        }
    }

    /**
     * Sets the falling ball's image from the skin's icon set at index col, the same index the
     * catch test in onBallLanded uses. An unknown skin or column keeps the previous image.
     */
    public void setBallImage(int col) {
        switch (ballSkin) {
            case 0:
                switch (col) {
                    case 0:
                        ballImage.setImageResource(GameData.simpleBallIcons[0]);
                        break;
                    case 1:
                        ballImage.setImageResource(GameData.simpleBallIcons[1]);
                        break;
                    case 2:
                        ballImage.setImageResource(GameData.simpleBallIcons[2]);
                        break;
                }
                break;
            case 1:
                switch (col) {
                    case 0:
                        ballImage.setImageResource(GameData.soccerIcons[0]);
                        break;
                    case 1:
                        ballImage.setImageResource(GameData.soccerIcons[1]);
                        break;
                    case 2:
                        ballImage.setImageResource(GameData.soccerIcons[2]);
                        break;
                }
                break;
            case 2:
                switch (col) {
                    case 0:
                        ballImage.setImageResource(GameData.volleyIcons[0]);
                        break;
                    case 1:
                        ballImage.setImageResource(GameData.volleyIcons[1]);
                        break;
                    case 2:
                        ballImage.setImageResource(GameData.volleyIcons[2]);
                        break;
                }
                break;
            case 3:
                switch (col) {
                    case 0:
                        ballImage.setImageResource(GameData.rugbyIcons[0]);
                        break;
                    case 1:
                        ballImage.setImageResource(GameData.rugbyIcons[1]);
                        break;
                    case 2:
                        ballImage.setImageResource(GameData.rugbyIcons[2]);
                        break;
                }
                break;
            case 4:
                switch (col) {
                    case 0:
                        ballImage.setImageResource(GameData.basketIcons[0]);
                        break;
                    case 1:
                        ballImage.setImageResource(GameData.basketIcons[1]);
                        break;
                    case 2:
                        ballImage.setImageResource(GameData.basketIcons[2]);
                        break;
                }
                break;
            case 5:
                switch (col) {
                    case 0:
                        ballImage.setImageResource(GameData.tennisIcons[0]);
                        break;
                    case 1:
                        ballImage.setImageResource(GameData.tennisIcons[1]);
                        break;
                    case 2:
                        ballImage.setImageResource(GameData.tennisIcons[2]);
                        break;
                }
                break;
            case 6:
                switch (col) {
                    case 0:
                        ballImage.setImageResource(GameData.bowlingIcons[0]);
                        break;
                    case 1:
                        ballImage.setImageResource(GameData.bowlingIcons[1]);
                        break;
                    case 2:
                        ballImage.setImageResource(GameData.bowlingIcons[2]);
                        break;
                }
                break;
            case 7:
                switch (col) {
                    case 0:
                        ballImage.setImageResource(GameData.planetIcons[0]);
                        break;
                    case 1:
                        ballImage.setImageResource(GameData.planetIcons[1]);
                        break;
                    case 2:
                        ballImage.setImageResource(GameData.planetIcons[2]);
                        break;
                }
                break;
            case 8:
                switch (col) {
                    case 0:
                        ballImage.setImageResource(GameData.flowerIcons[0]);
                        break;
                    case 1:
                        ballImage.setImageResource(GameData.flowerIcons[1]);
                        break;
                    case 2:
                        ballImage.setImageResource(GameData.flowerIcons[2]);
                        break;
                }
                break;
            case 9:
                switch (col) {
                    case 0:
                        ballImage.setImageResource(GameData.appleIcons[0]);
                        break;
                    case 1:
                        ballImage.setImageResource(GameData.appleIcons[1]);
                        break;
                    case 2:
                        ballImage.setImageResource(GameData.appleIcons[2]);
                        break;
                }
                break;
        }
    }

}
