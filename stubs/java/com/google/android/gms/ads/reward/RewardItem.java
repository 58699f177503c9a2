/* Stand-in for the ad SDK's RewardItem (see com.google.android.gms.ads.MobileAds). */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
