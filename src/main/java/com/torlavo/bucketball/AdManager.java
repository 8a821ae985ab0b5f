/*
 * Keeps one rewarded video ad for the whole app in static fields and runs its load, show and
 * reward cycle. initAds must run first, because it creates the ad instance that loadAd and showAd
 * use. showAd either plays a loaded ad or tells the calling screen that one is still loading and
 * requests another. It then registers a listener that reloads after each close and gives coins to
 * the screen whose context was passed in.
 */
package com.torlavo.bucketball;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdManager {

    /**
     * Set by initAds; every other method here assumes it is already set.
     */
    public static RewardedVideoAd rewardedAd;

    public static String logTag = "AdsLog";
    public static String exampleTag = "EXAMPLE";

    public static Context context;

    public static void loadAd() {

        // Each call starts a new request with a default AdRequest for the fixed ad unit.
        rewardedAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());

    }

    public static void initAds(Context context) {

        AdManager.context = context;
        rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
        loadAd();

    }

    public static void showAd(final Context context) {

        // show the ad if it is ready, otherwise let the calling screen react
        if (rewardedAd.isLoaded()) {

            rewardedAd.show();

        } else {

            // The screen is chosen by the runtime type of the given context. A context of any
            // other type gets no notice, but a reload is still requested.
            if (context instanceof BallActivity) {

                BallActivity.showAdLoading();

            } else if (context instanceof BucketActivity) {

                BucketActivity.showAdLoading();

            } else if (context instanceof ThemeActivity) {

                ThemeActivity.showAdLoading();

            }

            // A load that failed leaves no ad on the way, so a new one is asked for here.
            loadAd();

        }

        // A new listener replaces the old one on each showAd call, so the context from the latest
        // call decides which screen's addCoins runs.
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {

                // Loads the next ad as soon as one closes, so a later showAd can find it ready.
                loadAd();

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onRewarded(RewardItem reward) {

                if (context instanceof BallActivity) {

                    BallActivity.addCoins();

                } else if (context instanceof BucketActivity) {

                    BucketActivity.addCoins();

                } else if (context instanceof ThemeActivity) {

                    ThemeActivity.addCoins();

                }

            }
        });

    }

}
