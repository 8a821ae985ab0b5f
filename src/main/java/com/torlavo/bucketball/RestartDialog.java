/*
 * Shows the last score with restart and exit buttons and reports the choice through
 * MainActivity.inputState: 1 for restart, 2 for exit. It writes that flag and then closes.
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

public class RestartDialog extends Dialog implements android.view.View.OnClickListener {

    public Activity activity;
    public Context context;

    public Button restartButton;
    public Button exitButton;
    TextView scoreText;

    public RestartDialog(Activity activity, Context context) {
        super(activity);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id) {

            case R.id.rest:

                // This is a different field from the dialogChoice that PauseDialog and ExitDialog
                // write, so a restart choice leaves that value untouched.
                MainActivity.inputState = 1;
                dismiss();

                break;

            case R.id.exit:

                MainActivity.inputState = 2;
                dismiss();

                break;

        }

        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.restart);
        // Back and outside touches cannot close it, so inputState is set only by a button press.
        setCancelable(false);

        restartButton = (Button) findViewById(R.id.rest);
        exitButton = (Button) findViewById(R.id.exit);
        scoreText = (TextView) findViewById(R.id.scc);

        // Taken once, when the dialog is created, from MainActivity.lastScore.
        scoreText.setText("Your Score : " + MainActivity.lastScore);

        restartButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);

    }

}
