/*
 * Offers two actions: one starts LevelActivity from the owner context, the other asks the owner
 * screen to show a rewarded ad. Unlike the other dialogs here, it writes no shared state.
 */
package com.torlavo.bucketball;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class RewardDialog extends Dialog implements android.view.View.OnClickListener {

    public Context context;

    public Button playAdButton;
    public Button watchAdButton;

    /**
     * The first context builds the dialog window. The second is kept as the owner, which decides
     * where startActivity runs and whose showAd is called.
     */
    public RewardDialog(Context context, Context owner) {
        super(context);
        this.context = owner;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id) {

            case R.id.playad:

                // Starts LevelActivity from the owner context, not the dialog's own window
                // context.
                Intent intent = new Intent(context, LevelActivity.class);
                context.startActivity(intent);
                dismiss();

                break;

            case R.id.watchad:

                // Any other context only dismisses the dialog.
                if (context instanceof BallActivity) {

                    BallActivity.showAd();

                } else if (context instanceof BucketActivity) {

                    BucketActivity.showAd();

                } else if (context instanceof ThemeActivity) {

                    ThemeActivity.showAd();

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
        // The dialog stays cancelable here, so Back or an outside touch closes it without running
        // either action.
        setContentView(R.layout.reward);

        playAdButton = (Button) findViewById(R.id.playad);
        watchAdButton = (Button) findViewById(R.id.watchad);

        playAdButton.setOnClickListener(this);
        watchAdButton.setOnClickListener(this);

    }

}
