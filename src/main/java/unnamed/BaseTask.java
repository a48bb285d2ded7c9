package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A background task of the ads SDK: execute does its work.
 */
public abstract class BaseTask {
    public final Object tag;

    public BaseTask(Object tag) {
        this.tag = tag;
    }

    public abstract void execute();

    /**
     * Runs execute on the SDK's background thread; the Future ends when it has run.
     */
    public final Future<?> start() {
        return EXECUTOR.submit(this::execute);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ad-task");
        thread.setDaemon(true);
        return thread;
    });
}
