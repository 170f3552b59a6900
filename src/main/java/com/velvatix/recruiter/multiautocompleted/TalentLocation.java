package com.velvatix.recruiter.multiautocompleted;

/**
 * A city, as offered by the location search and held in the location token field. Two are equal when both name
 * and id match.
 */
public class TalentLocation {

    private final String name;
    private final String id;

    public TalentLocation(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TalentLocation)) {
            return false;
        }
        TalentLocation other = (TalentLocation) o;
        return String.valueOf(name).equals(String.valueOf(other.name)) && String.valueOf(id).equals(String.valueOf(other.id));
    }

    @Override
    public int hashCode() {
        return 31 * String.valueOf(name).hashCode() + String.valueOf(id).hashCode();
    }
}
