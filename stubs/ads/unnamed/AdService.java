package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the mobile ad service (list ads and rewarded videos). It is not the real service:
 * it serves no ad and pays no reward, unless a test's own call to deliverNext asks it to serve the
 * next request. Like the real service, it starts only with the ads application id that the
 * manifest gives as meta-data (com.google.android.gms.ads.APPLICATION_ID).
 */
public final class AdService {

    public static final String APPLICATION_ID = "com.google.android.gms.ads.APPLICATION_ID";

    public interface Listener {
        /** The ad is shown; a list ad hands over its view. */
        void onAd(View ad);

        /** A rewarded video was watched to its end. */
        void onReward(int amount);

        void onNoAd(String reason);
    }

    private static String appId;

    private static boolean logEnabled;

    private static boolean deliverNext;

    private static int nextReward;

    private AdService() {
    }

    public static synchronized void initialize(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appId = info.metaData == null ? null : info.metaData.getString(APPLICATION_ID);
        } catch (PackageManager.NameNotFoundException e) {
            appId = null;
        }
        if (appId == null) {
            throw new IllegalStateException("The manifest gives no " + APPLICATION_ID);
        }
        log("initialized with " + appId);
    }

    public static boolean isInitialized() {
        return appId != null;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * Test hook: the next request is served; a rewarded video then pays rewardAmount when it is
     * above 0 (0: the video is closed before its end).
     */
    public static synchronized void deliverNext(int rewardAmount) {
        deliverNext = true;
        nextReward = rewardAmount;
    }

    public static void request(Activity activity, boolean rewarded, Listener listener) {
        boolean serve;
        int reward;
        synchronized (AdService.class) {
            serve = appId != null && deliverNext;
            reward = nextReward;
            // The test hook covers only this one request; the request after it goes unfilled again
            // unless deliverNext is called anew.
            deliverNext = false;
            nextReward = 0;
        }
        log((rewarded ? "rewarded video" : "list ad") + " requested, " + (serve ? "served" : "no fill"));
        if (!serve) {
            listener.onNoAd(appId == null ? "not initialized" : "no fill");
            return;
        }
        TextView ad = new TextView(activity);
        ad.setText("廣告");
        listener.onAd(ad);
        if (rewarded && reward > 0) {
            listener.onReward(reward);
        }
    }

    private static void log(String message) {
        if (logEnabled) {
            Log.i("AdService", message);
        }
    }
}
