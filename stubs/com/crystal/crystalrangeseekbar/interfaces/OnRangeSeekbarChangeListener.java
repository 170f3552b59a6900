/*
 * Stand-in for the CrystalRangeSeekbar library's listener
 * (com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener), which no registry
 * serves. Told the selected range whenever it changes, also while a thumb is dragged.
 */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
	void valueChanged(Number minValue, Number maxValue);
}
