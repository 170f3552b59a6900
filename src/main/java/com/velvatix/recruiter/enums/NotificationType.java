/*
 * Numeric alert codes 0 to 12 paired with named notification kinds, with lookups by code in both
 * directions.
 */
package com.velvatix.recruiter.enums;

public enum NotificationType {
	None(0),
	SYSYTEM(1),
	APPLICANT_RECEIPT(2),
	JOBS_HISTORY(3),
	POSTJOBS(4),
	ITA(5),
	PACKAGE(6),
	TALENTRACKEXTERNALURL(7),
	Fresh_Artist_NEW(8),
	Search_Artist_Page(9),
	My_Artist_Page(10),
	SHOWCASE_ARTIST(11),
	PLATINUM_ARTIST(12);

	private final int value;

	private NotificationType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/**
	 * Instance method, so it is called on any constant; only the argument decides the result, and
	 * codes outside 0 to 12, such as 42, give None.
	 */
	public NotificationType value(int value) {
		switch (value) {
		case 0:
			return None;
		case 1:
			return SYSYTEM;
		case 2:
			return APPLICANT_RECEIPT;
		case 3:
			return JOBS_HISTORY;
		case 4:
			return POSTJOBS;
		case 5:
			return ITA;
		case 6:
			return PACKAGE;
		case 7:
			return TALENTRACKEXTERNALURL;
		case 8:
			return Fresh_Artist_NEW;
		case 9:
			return Search_Artist_Page;
		case 10:
			return My_Artist_Page;
		case 11:
			return SHOWCASE_ARTIST;
		case 12:
			return PLATINUM_ARTIST;
		default:
			return None;
		}
	}

	/**
	 * Linear scan over every constant, so isExist(12) is true and isExist(13) is false.
	 */
	public boolean isExist(int value) {
		for (NotificationType type : NotificationType.values()) {
			if (type.value == value) {
				return true;
			}
		}

		return false;
	}

}
