/*
 * Deferred action that, when run, passes its settingsTask to the execute method of whatever
 * SettingsService.getSettings returns for its settingsService.
 */
package unnamed;

public final class SettingsRunnable implements Runnable {
    public SettingsService settingsService;
    public SettingsTask settingsTask;

    public SettingsRunnable(SettingsService settingsService, SettingsTask settingsTask) {
        this.settingsService = settingsService;
        this.settingsTask = settingsTask;
    }

    @Override
    public final void run() {
        SettingsService.getSettings(settingsService).execute(settingsTask);
    }
}
