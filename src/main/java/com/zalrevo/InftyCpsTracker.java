package com.zalrevo;

import java.util.ArrayDeque;

/**
 * Counts mouse clicks per second: a click counts for 1000 ms after its press, timed by the
 * monotonic clock. Clicks are recorded whether or not the CPS HUD is on, because the Keystrokes
 * HUD shows them too.
 */
public final class InftyCpsTracker {
    private static final long WINDOW_MS = 1000L;
    /**
     * Press times in ms, oldest first. Pruned on every read and write, so each holds at most the
     * last second of clicks.
     */
    private static final ArrayDeque<Long> LEFT = new ArrayDeque<>();
    private static final ArrayDeque<Long> RIGHT = new ArrayDeque<>();

    private InftyCpsTracker() {
    }

    /**
     * Records a press of a GLFW mouse button: 0 is left, 1 is right, any other button is ignored.
     * Call it on press only, never on release.
     */
    public static void record(int button) {
        // Milliseconds from the monotonic clock, so wall-clock changes never add or drop clicks.
        record(button, System.nanoTime() / 1_000_000L);
    }

    /**
     * The overloads taking nowMs let a caller supply the time; all of them lock the class, so each
     * deque is used by one thread at a time.
     */
    static synchronized void record(int button, long nowMs) {
        ArrayDeque<Long> clicks = button == 0 ? LEFT : button == 1 ? RIGHT : null;
        if (clicks == null) {
            return;
        }
        // Pruning on write keeps the deque bounded even if nothing reads the count.
        prune(clicks, nowMs);
        clicks.addLast(nowMs);
    }

    public static int leftCps() {
        return leftCps(System.nanoTime() / 1_000_000L);
    }

    public static int rightCps() {
        return rightCps(System.nanoTime() / 1_000_000L);
    }

    static synchronized int leftCps(long nowMs) {
        prune(LEFT, nowMs);
        return LEFT.size();
    }

    static synchronized int rightCps(long nowMs) {
        prune(RIGHT, nowMs);
        return RIGHT.size();
    }

    public static synchronized void reset() {
        LEFT.clear();
        RIGHT.clear();
    }

    /**
     * Drops presses that are 1000 ms old or older, so a click at t counts until t + 999.
     */
    private static void prune(ArrayDeque<Long> clicks, long nowMs) {
        // Presses are appended in time order, so the first press still inside the window ends the
        // scan.
        while (!clicks.isEmpty() && nowMs - clicks.peekFirst() >= WINDOW_MS) {
            clicks.removeFirst();
        }
    }
}
