/*
 * Immutable city entry pairing an id with its name, both set by the constructor.
 */
package com.velvatix.recruiter.model;

public class CityListModel {

    private String city_id;
    private String city_name;

    public CityListModel(String city_id, String city_name) {
        this.city_id = city_id;
        this.city_name = city_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }
}
