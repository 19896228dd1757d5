/*
 * Marks a span of time with an int riskType and start and end timestamps, all public and
 * changeable through setters.
 */
package ec0;

public class RiskWindow {
    public int riskType;
    public long startTimestamp;
    public long endTimestamp;

    /**
     * No ordering between start and end is checked here, so callers keep the two timestamps
     * consistent.
     */
    public RiskWindow(int riskType, long startTimestamp, long endTimestamp) {
        this.riskType = riskType;
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
    }

    public int getRiskType() {
        return riskType;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setRiskType(int riskType) {
        this.riskType = riskType;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }
}
