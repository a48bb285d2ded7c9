package unnamed;

import androidx.work.WorkerParameters;

/**
 * The work manager as WorkEnqueueRunnable reaches it: its processor starts a work spec.
 */
public interface WorkManagerInternal {
    Processor getProcessor();

    interface Processor {
        /**
         * The boolean tells the caller whether this work spec was started.
         */
        boolean startWork(String workSpecId, WorkerParameters.RuntimeExtras runtimeExtras);
    }
}
