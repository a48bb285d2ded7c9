package unnamed;

/**
 * A task that reads or writes the ads settings.
 */
public interface SettingsTask extends Runnable {
}
