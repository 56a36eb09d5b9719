// Stand-in for the AppLovin MAX SDK's MaxReward: the reward handed to onUserRewarded (the app reads nothing from it).
package com.applovin.mediation;

public class MaxReward {
}
