/*
 * Holds one task's state in public fields, each with a plain getter and setter, on top of
 * TaskBase. No setter checks or derives anything. The timing fields start at zero and mode starts
 * at TaskMode.NONE. Every other field keeps its Java default until it is set. Two tasks are equal
 * when their keys are equal, so the key is the task's identity for any comparison that calls
 * equals.
 */
package unnamed;

import java.util.List;

public abstract class AbstractTask extends TaskBase  {
    public TaskHandler handler;
    /**
     * elapsed is set on its own through setElapsed and is not computed from startTime and endTime
     * anywhere here.
     */
    public long startTime = 0;
    public long endTime = 0;
    public long elapsed = 0;
    public TaskMode mode = TaskMode.NONE;
    public List<TaskItem> items;
    public int length;
    public String key;
    public int position;
    public byte[] payload;
    public long createdTime;
    public int priority;
    public TaskStatus status;
    public boolean pinned;
    public boolean visible;
    public boolean ready;
    public TaskOrigin origin;
    /**
     * Any subclass instance can equal any other subclass instance, because the check is instanceof
     * AbstractTask and not an exact class match.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (!(obj instanceof AbstractTask)) {
            return false;
        } else {
            // The receiver's key must be set first. With a null key on this side the call throws
            // NullPointerException, while a null key on the other side just gives false.
            return getKey().equals(((AbstractTask) obj).getKey());
        }
    }
    public void setMode(TaskMode mode) {
        this.mode = mode;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through getItems.
     */
    public void setItems(List<TaskItem> items) {
        this.items = items;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Keeps the given array itself, so writes to it after this call change this task's payload
     * too.
     */
    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStatus(TaskStatus status) {
        this.status = status;
    }

    public TaskHandler getHandler() {
        return handler;
    }

    public long getEndTime() {
        return endTime;
    }

    public TaskOrigin getOrigin() {
        return origin;
    }

    public long getStartTime() {
        return startTime;
    }

    public TaskMode getMode() {
        return mode;
    }

    public List<TaskItem> getItems() {
        return items;
    }

    public int getLength() {
        return length;
    }

    public String getKey() {
        return key;
    }

    public int getPosition() {
        return position;
    }

    public byte[] getPayload() {
        return payload;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getElapsed() {
        return elapsed;
    }

    public int getPriority() {
        return priority;
    }

    public TaskStatus getStatus()         {
        return status;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isReady() {
        return ready;
    }

    public void setHandler(TaskHandler handler) {
        this.handler = handler;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOrigin(TaskOrigin origin) {
        this.origin = origin;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    /**
     * Writes the active field declared just below. Field order in the class body does not matter
     * to Java.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean active;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
