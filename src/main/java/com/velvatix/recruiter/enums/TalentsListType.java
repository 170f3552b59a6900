/*
 * Talent list kinds paired with label strings; value(String) matches labels exactly and
 * case-sensitively, so "Shortlist" or null yields NONE.
 */
package com.velvatix.recruiter.enums;

public enum TalentsListType {
	NONE("none"), FEATURE("featured talent"), PLATINUM("platinum talent"), SEARCHLIST(
			"search results"), VIEWAPPLICANTLIST("job applicant"), SHORTLIST(
			"shortlist");

	private final String value;

	private TalentsListType(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}

	public TalentsListType value(String value) {
		for (TalentsListType v : values()) {
			if (v.value.equals(value)) {
				return v;
			}
		}

		return NONE;
	}
}
