/*
 * Reads the stored first ad request time from the "admob" preferences and hands it to the listener
 * in a Bundle when execute runs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public final class AdTimestampLoader extends BaseTask {
    public Context context;
    public OnLoadListener listener;

    public AdTimestampLoader(Context context, OnLoadListener listener) {
        super(null);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        SharedPreferences preferences = this.context.getSharedPreferences("admob", 0);
        Bundle data = new Bundle();
        // A missing key yields 0, so listeners receive 0 when no request time has been stored.
        data.putLong("first_ad_req_time_ms", preferences.getLong("first_ad_req_time_ms", 0L));
        OnLoadListener listener = this.listener;
        // With a null listener the value is still read but never delivered.
        if (listener != null) {
            listener.onLoaded(data);
        }
    }
}
