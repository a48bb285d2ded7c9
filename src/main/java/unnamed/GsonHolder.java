package unnamed;

import com.google.gson.Gson;

/** The one Gson instance that the app shares. */
public class GsonHolder {

    /**
     * Gson instances are thread-safe, so one shared instance serves every caller.
     */
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
