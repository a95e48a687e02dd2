// Stand-in for crystalrangeseekbar (com.crystal:crystalrangeseekbar, not served by the registry):
// not the real library. Told the selected range when a thumb is let go.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
