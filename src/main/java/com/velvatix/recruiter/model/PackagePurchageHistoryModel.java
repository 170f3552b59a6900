/*
 * Describes one purchased package: name, start and end dates and type as strings plus an active
 * flag, all fixed by the constructor and changeable through setters.
 */
package com.velvatix.recruiter.model;

public class PackagePurchageHistoryModel {
    private String pckg_name;
    private String start_date;
    private String end_date;
    private String package_type;
    /**
     * The false initializer never survives construction, because the only constructor assigns
     * is_active from its argument.
     */
    private boolean  is_active=false;

    public boolean isIs_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    /**
     * Dates remain strings exactly as passed; nothing checks that start precedes end or derives
     * is_active from them, so the caller alone decides the flag.
     */
    public PackagePurchageHistoryModel(String pckg_name, String start_date, String end_date, String package_type, boolean is_active) {
        this.pckg_name = pckg_name;
        this.start_date = start_date;
        this.end_date = end_date;
        this.package_type = package_type;
        this.is_active = is_active;
    }

    public String getPckg_name() {
        return pckg_name;
    }

    public void setPckg_name(String pckg_name) {
        this.pckg_name = pckg_name;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getPackage_type() {
        return package_type;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }

}
