// Stand-in for the ads SDK, which is not served here. a() to f() are the SDK's obfuscated
// callback names; d() is the one that follows a closed ad.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void a();

    void b();

    void c();

    void d();

    void e();

    void f();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewarded(RewardItem reward);
}
