/*
 * Talent category entry, an id and a name, that plugs into the Checkable contract. The overrides
 * hand the id, the name and the selection flag to code written against Checkable. The flag starts
 * false and only changes through setIsSelected.
 */
package com.velvatix.recruiter.model;

import com.velvatix.recruiter.interfaces.Checkable;

public class TalPrefrenceModel extends Checkable {

	private String cat_id1;
	private String cat_name1;
	private boolean isSelected = false;

	public TalPrefrenceModel(String cat_id, String cat_name) {
		this.cat_id1 = cat_id;
		this.cat_name1 = cat_name;
	}

	public String getCat_name1() {
		return cat_name1;
	}

	public void setCat_name1(String cat_name1) {
		this.cat_name1 = cat_name1;
	}

	public String getCat_id1() {
		return cat_id1;
	}

	public void setCat_id1(String cat_id1) {
		this.cat_id1 = cat_id1;
	}

	/**
	 * The id given to the constructor is what Checkable users receive as the selected id.
	 */
	@Override
	public String getSelectedId() {
		return cat_id1;
	}

	@Override
	public String getDisplayValue() {
		return cat_name1;
	}

	/**
	 * Reports the selection state, not whether the item may be checked at all; it returns the same
	 * flag as isSelected.
	 */
	@Override
	public boolean isCheckable() {
		return isSelected;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
