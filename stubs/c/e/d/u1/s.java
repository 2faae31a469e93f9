// Stand-in for ironSource's rewarded-video listener.
package c.e.d.u1;

import c.e.d.r1.c_2;
import c.e.d.t1.n;

public interface s {
    void onRewardedVideoAdClicked(n placement);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdEnded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoAdRewarded(n placement);

    void onRewardedVideoAdShowFailed(c_2 error);

    void onRewardedVideoAdStarted();

    void onRewardedVideoAvailabilityChanged(boolean available);
}
