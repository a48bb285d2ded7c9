/*
 * Runnable that, when run, asks the WorkManager processor to start one work spec with the given
 * runtime extras. It runs on whichever thread executes it, using values fixed in the constructor.
 */
package unnamed;

import androidx.work.WorkerParameters;

public class WorkEnqueueRunnable implements Runnable {

    public WorkManagerInternal workManagerImpl;
    public String workSpecId;
    public WorkerParameters.RuntimeExtras runtimeExtras;

    public WorkEnqueueRunnable(WorkManagerInternal workManagerImpl, String workSpecId, WorkerParameters.RuntimeExtras runtimeExtras) {
        this.workManagerImpl = workManagerImpl;
        this.workSpecId = workSpecId;
        this.runtimeExtras = runtimeExtras;
    }

    @Override
    public void run() {
        workManagerImpl.getProcessor().startWork(workSpecId, runtimeExtras);
    }
}
