/*
 * Stand-in for the CrystalRangeSeekbar library's listener
 * (com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener), which no registry
 * serves. Told the selected range when a drag ends.
 */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
	void finalValue(Number minValue, Number maxValue);
}
