// Stand-in for Cobblemon's CaptureContext: whether the capture succeeded, and (the stand-in's own)
// the catch rate it was rolled against, for the host to show.
package com.cobblemon.mod.common.api.pokeball.catching;

public class CaptureContext {
    private final boolean isSuccessfulCapture;
    private final float catchRate;

    public CaptureContext(boolean isSuccessfulCapture, float catchRate) {
        this.isSuccessfulCapture = isSuccessfulCapture;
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
        return (isSuccessfulCapture ? "caught" : "broke free") + ", catch rate " + catchRate;
    }
}
