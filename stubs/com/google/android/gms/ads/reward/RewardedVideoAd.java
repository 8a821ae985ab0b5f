// Stand-in for the ads SDK's rewarded video ad, which is not served here and reaches no ad
// network: loadAd makes one ad ready later on the main looper, isLoaded says whether one is ready,
// and show uses it up, then gives the listener onRewarded and the closed callback on the main
// looper.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean ready;

    /**
     * Ignores both arguments and never calls onRewardedVideoAdLoaded or the failure callback,
     * while the SDK reports the load result to the listener.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        handler.post(new Runnable() {
            public void run() {
                ready = true;
            }
        });
    }

    public boolean isLoaded() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        handler.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onRewarded(new RewardItem() {
                    });
                    listener.onRewardedVideoAdClosed();
                }
            }
        });
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }
}
