/*
 * Keeps one ongoing, silent notification whose custom layout shows the user's balance, under the
 * fixed notificationId. The single instance from getInstance builds the manager, views and
 * notification once, in its constructor. updateText then writes the balance into those same
 * remoteViews and posts again, replacing the shown copy. Everything uses the application from
 * CurrentActivityTracker, which must be available before the first getInstance call.
 */
package thep.inne.op.deviceinfo;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.megan.lucky.balls.R;

import thep.inne.op.ads.CurrentActivityTracker;
import thep.inne.op.ads.PreferenceStore;
import thep.inne.op.ads.RewardManager;
import thep.inne.op.constants.AppConfig;
import thep.inne.op.strings.StringResolver;
import we.f.iok.ui_activity.OpenActivity;

public class NotificationHelper {
    public static NotificationHelper instance;
    public NotificationManager notificationManager;
    public RemoteViews remoteViews;
    public Notification notification;
    /**
     * Each notify with this id replaces the shown notification instead of adding one.
     */
    public int notificationId = 20221222;

    public NotificationHelper() {
        createNotification();
    }

    /**
     * The null test repeats inside the lock so two threads arriving together build only one
     * instance.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    public final void createNotification() {
        String channelId = StringResolver.resolve("", "");
        String channelName = StringResolver.resolve("", "");

        //get notification manager
        notificationManager = (NotificationManager) CurrentActivityTracker.getApplication().getSystemService(StringResolver.resolve("", ""));

        //get remote-views
        remoteViews = new RemoteViews(CurrentActivityTracker.getApplication().getPackageName(), R.layout.aq);

        PendingIntent resultPendingIntent;

        notification = null;

        Intent intent = new Intent(StringResolver.resolve("", ""));
        intent.addCategory(StringResolver.resolve("", ""));
        intent.putExtra(StringResolver.resolve("", ""), true);
        // A tap reopens the activity in front; if reading it throws, as when none is tracked,
        // OpenActivity is used.
        try {
            Activity activity = CurrentActivityTracker.getCurrentActivity();
            intent.setClass(activity, activity.getClass());
        } catch (Exception e) {
            intent.setClass(CurrentActivityTracker.getApplication(), OpenActivity.class);
        }
        // NEW_TASK is needed because the intent starts from the application context, not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        resultPendingIntent = PendingIntent.getActivity(CurrentActivityTracker.getApplication(), 0, intent, PendingIntent.FLAG_IMMUTABLE);

        //create notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // From Android 8 a channel is required; sound and vibration are off so updates stay
            // silent.
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setSound(null, null);
            mChannel.enableVibration(false);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(mChannel);
            notification = new Notification.Builder(CurrentActivityTracker.getApplication(), channelId)
                    .setChannelId(channelId)
                    .setSmallIcon(R.mipmap.r)
                    .setCustomContentView(remoteViews)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setContentIntent(resultPendingIntent)
                    .setOngoing(true)
                    .build();

        } else {
            // Older versions have no channels; setOnlyAlertOnce makes only the first post alert,
            // not later updates.
            notification = new NotificationCompat.Builder(CurrentActivityTracker.getApplication(), channelId)
                    .setChannelId(channelId)
                    .setSmallIcon(R.mipmap.r)
                    .setContent(remoteViews)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(resultPendingIntent)
                    .setOngoing(true)
                    .build();
        }

    }

    public void updateText() {

        if (AppConfig.skipNotifications) {
            return;
        }
        if (notificationManager != null) {
            // Posts before the text is touched, so the notification shows even when remoteViews is
            // null.
            notificationManager.notify(notificationId, notification);
        }

        //stop if no remote-views
        if (remoteViews == null) {
            return;
        }

        String configuredText = CurrentActivityTracker.getApplication().getResources().getString(R.string.q4);

        String formattedMoney = PreferenceStore.getCurrencyUnit() + RewardManager.formatBalance();
        String finalFormattedMoney = configuredText + formattedMoney + StringResolver.resolve("", "");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(finalFormattedMoney);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(CurrentActivityTracker.getApplication().getResources().getColor(R.color.b1));
        // Colors only the money part: with configuredText "Cash: " (6 chars) and formattedMoney
        // "$1.50" (5 chars), the span covers 6 to 11, leaving label and suffix plain.
        spannableStringBuilder.setSpan(colorSpan, configuredText.length(), configuredText.length() + formattedMoney.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Changes the views passed to the builder; without the second notify the shown
        // notification keeps its old text.
        remoteViews.setTextViewText(R.id.g_, spannableStringBuilder);

        //build & show notification
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notification);
        }
    }
}
