/*
 * Pause menu that shows the last score and reports the player's pick through
 * MainActivity.dialogChoice: 1 for resume, 2 for replay, 3 for exit. The dialog only writes the
 * value and dismisses itself.
 */
package com.torlavo.bucketball;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class PauseDialog extends Dialog implements android.view.View.OnClickListener {

    public Activity activity;
    public Context context;

    public Button resumeButton;
    public Button replayButton;
    public Button exitButton;
    TextView scoreText;

    public PauseDialog(Activity activity, Context context) {
        super(activity);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id) {

            case R.id.resume:

                // Uses the same field and values that ExitDialog writes outside the splash screen:
                // 1 as for its no button, and 3 below as for its yes button.
                MainActivity.dialogChoice = 1;
                dismiss();

                break;

            case R.id.replay:

                MainActivity.dialogChoice = 2;
                dismiss();

                break;

            case R.id.exit:

                MainActivity.dialogChoice = 3;
                dismiss();

                break;

        }

        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog);
        // Back and outside touches cannot close it, so dialogChoice only changes when one of the
        // three buttons is pressed.
        setCancelable(false);

        resumeButton = (Button) findViewById(R.id.resume);
        replayButton = (Button) findViewById(R.id.replay);
        exitButton = (Button) findViewById(R.id.exit);
        scoreText = (TextView) findViewById(R.id.dsc);

        resumeButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);

        // The score is read once, when the dialog is created; later changes to lastScore do not
        // update this text.
        scoreText.setText("Your Score : " + MainActivity.lastScore);

    }

}
