package org.webrtc;

/**
 * BitrateAdjuster that scales the target bitrate by a fixed factor (factorLevel / FACTOR_BASE).
 */
class FactorBitrateAdjuster extends BaseBitrateAdjuster {
  public static final int FACTOR_BASE = 1000;
  public static final int FACTOR_LEVEL1 = 950;

  // Multiply by scale factor to get a bitrate adjustment value.
  private int factorLevel = FACTOR_BASE;

  /**
   * Only FACTOR_LEVEL1 is accepted; any other value keeps FACTOR_BASE, a scale of 1.0.
   */
  public FactorBitrateAdjuster(int factorLevel) {
    //添加只接收预设值，
    if(factorLevel == FACTOR_LEVEL1)
      this.factorLevel = factorLevel;
  }

  private double getBitrateAdjustmentScale() {
    return (double) factorLevel / FACTOR_BASE;
  }

  @Override
  public void setTargets(int target, double framerate) {
    super.setTargets(target, framerate);
    // Scales after the base class sets the target, e.g. 2,000,000 bps at level 950 becomes
    // 1,900,000.
    this.targetBitrateBps = (int) (this.targetBitrateBps * getBitrateAdjustmentScale());
  }
}
