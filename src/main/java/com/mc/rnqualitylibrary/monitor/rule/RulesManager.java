package com.mc.rnqualitylibrary.monitor.rule;

/**
 * The levels of the realtime board's gauges: CPU and memory in percent, renders per 5 s.
 */
public class RulesManager {

    public static class CPUUsageRateRule extends ProgressRule {
        @Override protected int warnLevel() { return 50; }
        @Override protected int alertLevel() { return 80; }
    }

    public static class MemoryUsageRateRule extends ProgressRule {
        @Override protected int warnLevel() { return 60; }
        @Override protected int alertLevel() { return 85; }
    }

    public static class RenderCountRule extends ProgressRule {
        @Override protected int warnLevel() { return 30; }
        @Override protected int alertLevel() { return 60; }
    }
}
