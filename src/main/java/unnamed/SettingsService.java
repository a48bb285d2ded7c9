package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs the settings tasks on its executor.
 */
public final class SettingsService {
    public final Executor settings;

    public SettingsService(Executor settings) {
        this.settings = settings;
    }

    /**
     * Static accessor; a null service throws NullPointerException.
     */
    public static Executor getSettings(SettingsService service) {
        return service.settings;
    }
}
