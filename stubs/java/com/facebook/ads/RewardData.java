// Stand-in for the Facebook Audience Network RewardData: the user and currency a reward would go to (none is ever given).
package com.facebook.ads;

public class RewardData {
    public RewardData(String userID, String currency) {
    }
}
