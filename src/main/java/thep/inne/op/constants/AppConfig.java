package thep.inne.op.constants;

public class AppConfig {
    // The profit-params reward flow (RewardManager.loadProfitParams / handleReward / sendRewardRequest)
    public static boolean useNewReward = true;
    // The white (review) version: no withdraw, rewards or reports
    public static boolean isWhiteBao = false;
    // Leaves the balance notification alone
    public static boolean skipNotifications = false;
    // Credits a rewarded ad's money at once, shown to the script when the ad closes (flushPendingReward),
    // and keeps the profit params reloaded after each reward request
    public static boolean enabled = true;

    // Adjust app secret (setAppSecret): the real values are not known, these are placeholders
    public static final long ADJUST_SECRET_ID = 0L;
    public static final long ADJUST_INFO_1 = 0L;
    public static final long ADJUST_INFO_2 = 0L;
    public static final long ADJUST_INFO_3 = 0L;
    public static final long ADJUST_INFO_4 = 0L;
}
