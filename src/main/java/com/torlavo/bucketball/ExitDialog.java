/*
 * Shows a yes/no exit prompt and reports the answer by writing a static flag on the screen that
 * opened it, then closes itself. With a SplashActivity context, yes sets exitPrompt to 2 and no
 * sets it to 1. Any other context gets MainActivity.dialogChoice set to 3 for yes or 1 for no.
 */
package com.torlavo.bucketball;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class ExitDialog extends Dialog implements android.view.View.OnClickListener {

    public Activity activity;
    public Context context;

    public Button yesButton;
    public Button noButton;

    public ExitDialog(Activity activity, Context context) {
        super(activity);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id) {

            case R.id.yes:

                if(context instanceof SplashActivity){

                    SplashActivity.exitPrompt = 2;

                } else {

                    MainActivity.dialogChoice = 3;

                }

                dismiss();

                break;

            case R.id.no:

                if(context instanceof SplashActivity){

                    SplashActivity.exitPrompt = 1;

                } else {

                    MainActivity.dialogChoice = 1;

                }

                dismiss();

                break;

        }

        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exit);
        // Back and outside touches cannot close the prompt, so it only goes away after one of the
        // two buttons has set its flag.
        setCancelable(false);

        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);

        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

    }

}
