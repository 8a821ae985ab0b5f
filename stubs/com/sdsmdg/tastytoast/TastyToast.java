// Stand-in for the TastyToast library, which is not served here: a plain Toast with the text.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {

    public static final int SUCCESS = 1;
    public static final int ERROR = 3;

    /**
     * Ignores type, by which the library styles the toast.
     */
    public static Toast makeText(Context context, String msg, int length, int type) {
        return Toast.makeText(context, msg, length);
    }
}
