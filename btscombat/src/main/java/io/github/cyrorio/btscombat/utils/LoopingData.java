/*
 * Mutable pair of counters for ticks and loops passed, both zero by default.
 */
package io.github.cyrorio.btscombat.utils;

public class LoopingData {
    public int ticksPassed;
    public int loopsPassed;

    public LoopingData() {
        this(0, 0);
    }

    public LoopingData(int ticksPassed, int loopsPassed) {

        this.ticksPassed = ticksPassed;
        this.loopsPassed = loopsPassed;
    }
}
