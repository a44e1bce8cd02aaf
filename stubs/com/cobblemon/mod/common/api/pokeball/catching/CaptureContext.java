// Stand-in for Cobblemon's CaptureContext; it also keeps the catch rate that was rolled against,
// so that the host can show it.
package com.cobblemon.mod.common.api.pokeball.catching;

public class CaptureContext {
    private final int numberOfShakes;
    private final boolean isSuccessfulCapture;
    private final boolean isCriticalCapture;
    private final float catchRate;

    public CaptureContext(int numberOfShakes, boolean isSuccessfulCapture, boolean isCriticalCapture, float catchRate) {
        this.numberOfShakes = numberOfShakes;
        this.isSuccessfulCapture = isSuccessfulCapture;
        this.isCriticalCapture = isCriticalCapture;
        this.catchRate = catchRate;
    }

    public boolean isSuccessfulCapture() {
        return isSuccessfulCapture;
    }

    public float getCatchRate() {
        return catchRate;
    }

    @Override
    public String toString() {
        return (isSuccessfulCapture ? "caught" : "broke free") + " after " + numberOfShakes + " shakes"
                + (isCriticalCapture ? " (critical)" : "") + ", catch rate " + catchRate;
    }
}
