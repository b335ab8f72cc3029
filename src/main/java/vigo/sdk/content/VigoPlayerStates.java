/*
 * Player states, each with a fixed number; callers store and compare states as these ints.
 */
package vigo.sdk.content;

public enum VigoPlayerStates {
    STATE_IDLE(1),
    STATE_BUFFERING(2),
    STATE_READY(3),
    STATE_ENDED(4);

    public final int number;

    VigoPlayerStates(int number) {
        this.number = number;
    }

    public int getNumber() {
        return this.number;
    }
}
