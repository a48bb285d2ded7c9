package com.cynetec.books.greendao.entity;

/**
 * One cached value under its key, with the time (ms) after which it is stale.
 */
public class Cache {
    private String key;
    private String value;
    /**
     * This is a point in time, not a duration. For example, now plus 60000 keeps the value
     * stale-free for one minute.
     */
    private long deadLine;

    public Cache() {
    }

    /**
     * deadLine must already be the absolute time in milliseconds; nothing is added to it here.
     */
    public Cache(String key, String value, long deadLine) {
        this.key = key;
        this.value = value;
        this.deadLine = deadLine;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(long deadLine) {
        this.deadLine = deadLine;
    }
}
