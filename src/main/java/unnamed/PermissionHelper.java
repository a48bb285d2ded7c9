package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Storage permission: the app's own folders need none from Android 10 on; before, it is asked. */
public class PermissionHelper {

    public interface Callback {
        void onResult(List<String> deniedList, boolean isDenied);
    }

    /** Tells callback which storage permissions are denied now, and asks the user for them. */
    public static void requestStorage(Context context, Callback callback) {
        List<String> denied = new ArrayList<>();
        // From Android 10 on nothing is denied and no prompt is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            denied.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (context instanceof Activity) {
                // Only starts the request, with request code 1; the callback below reports the
                // state before the user answers.
                ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[0]), 1);
            }
        }
        // isDenied is simply whether deniedList is non-empty.
        callback.onResult(denied, !denied.isEmpty());
    }
}
