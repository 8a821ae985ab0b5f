// Stand-in for the ads SDK, which is not served here: the reward handed to onRewarded.
package com.google.android.gms.ads.reward;

/**
 * Has no getType or getAmount, unlike the SDK.
 */
public interface RewardItem {
}
