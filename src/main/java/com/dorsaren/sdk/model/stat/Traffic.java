/*
 * Mutable totals for one kind of traffic, with plain getters and setters and no synchronization,
 * so callers updating it from several threads must lock it themselves.
 */
package com.dorsaren.sdk.model.stat;

/** Bytes, count, milliseconds and speed (Mbit/s) of a traffic kind. */
public class Traffic {
    public int size;
    public int count;
    public long time;
    /**
     * Stored as given; nothing here keeps it consistent with size and time. For example,
     * CalculateUtils.calculateMbs(1000000, 1000) yields 8.
     */
    public float speed;

    /**
     * All fields start at zero.
     */
    public Traffic() {
    }

    public Traffic(int size, int count, long time, float speed) {
        this.size = size;
        this.count = count;
        this.time = time;
        this.speed = speed;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public String toString() {
        return "Traffic(size=" + size + ", count=" + count + ", time=" + time + ", speed=" + speed + ")";
    }
}
