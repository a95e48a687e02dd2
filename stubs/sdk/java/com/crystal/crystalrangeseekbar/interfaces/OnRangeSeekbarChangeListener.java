// Stand-in for crystalrangeseekbar (com.crystal:crystalrangeseekbar, not served by the registry):
// not the real library. Told the selected range on every move of a thumb.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
