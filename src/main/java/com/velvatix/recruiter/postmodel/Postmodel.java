/*
 * Holds the state of one job post as it is filled in, using plain fields that are each read and
 * written through a matching getter and setter with no checks, conversion or cross-field logic.
 * Most values are kept as strings, including ages, counts, budgets and pay ranges. They are null
 * until set unless a default is given. The two sets and the JSON array are stored and returned by
 * reference, so callers share them and can change them directly.
 */
package com.velvatix.recruiter.postmodel;

import com.velvatix.recruiter.multiautocompleted.TagList;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

/**
 * Fields have package access, so classes in this package can read or change them without going
 * through the setters.
 */
public class Postmodel {
    /**
     * Category, vacancy count and availability have no default; a count like "3" is never parsed
     * here, so any text is stored just as readily.
     */
    String cat,no_of_vacancies,available_in;

    String durations_frequency;

    public int getJobTypePosition() {
        return JobTypePosition;
    }

    public void setJobTypePosition(int jobTypePosition) {
        JobTypePosition = jobTypePosition;
    }

    /**
     * Starts at -2 instead of the int default 0; the setter stores any value, negative ones
     * included, without a range check.
     */
    int JobTypePosition = -2;

    public String getIspaidJobPermisson() {
        return ispaidJobPermisson;
    }

    public void setIspaidJobPermisson(String ispaidJobPermisson) {
        this.ispaidJobPermisson = ispaidJobPermisson;
    }

    String ispaidJobPermisson;

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    String job_title;

    public String getJob_location() {
        return job_location;
    }

    public void setJob_location(String job_location) {
        this.job_location = job_location;
    }

    String job_location;

    public String getJob_location_id() {
        return job_location_id;
    }

    public void setJob_location_id(String job_location_id) {
        this.job_location_id = job_location_id;
    }

    /**
     * Starts as an empty string, unlike basein_location_id, so getJob_location_id() returns ""
     * rather than null before any setter call.
     */
    String job_location_id ="";

    public String getBasein_location() {
        return basein_location;
    }

    public void setBasein_location(String basein_location) {
        this.basein_location = basein_location;
    }

    String basein_location;

    public String getBasein_location_id() {
        return basein_location_id;
    }

    public void setBasein_location_id(String basein_location_id) {
        this.basein_location_id = basein_location_id;
    }

    String basein_location_id;

    public String getJob_Desc() {
        return job_Desc;
    }

    public void setJob_Desc(String job_Desc) {
        this.job_Desc = job_Desc;
    }

    String job_Desc;

    public String getJob_gender() {
        return job_gender;
    }

    public void setJob_gender(String job_gender) {
        this.job_gender = job_gender;
    }

    String job_gender;

    public String getMinAge() {
        return minAge;
    }

    public void setMinAge(String minAge) {
        this.minAge = minAge;
    }

    /**
     * Age limits are strings that start at "0" and "75"; setting minAge to "80" while maxAge is
     * still "75" is accepted, since nothing here parses or compares them.
     */
    String minAge = "0";

    public String getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    String maxAge = "75";

    /**
     * Int counterparts of the ages, both 0 until set; they are independent of minAge and maxAge,
     * so setting one pair leaves the other unchanged.
     */
    int fixedminAge,fixedmaxAge;

    public int getFixedminAge() {
        return fixedminAge;
    }

    public void setFixedminAge(int fixedminAge) {
        this.fixedminAge = fixedminAge;
    }

    public int getFixedmaxAge() {
        return fixedmaxAge;
    }

    public void setFixedmaxAge(int fixedmaxAge) {
        this.fixedmaxAge = fixedmaxAge;
    }

    public String getJob_type() {
        return job_type;
    }

    public void setJob_type(String job_type) {
        this.job_type = job_type;
    }


    String job_type;

    public Set<TagList> getArray_taglists() {
        return array_taglists;
    }

    public void setArray_taglists(Set<TagList> array_taglists) {
        this.array_taglists = array_taglists;
    }

    /**
     * Created empty so the getter does not return null before a set is assigned; whether two
     * TagList entries count as duplicates depends on TagList's equals and hashCode. The setter
     * replaces the whole set and accepts null.
     */
    Set<TagList> array_taglists = new HashSet<>();

    public String getOtherCategoriesStr() {
        return otherCategoriesStr;
    }

    public void setOtherCategoriesStr(String otherCategoriesStr) {
        this.otherCategoriesStr = otherCategoriesStr;
    }

    String otherCategoriesStr;

    public String getNo_of_vacancies() {
        return no_of_vacancies;
    }

    public void setNo_of_vacancies(String no_of_vacancies) {
        this.no_of_vacancies = no_of_vacancies;
    }

    public boolean isAttributeUpdated() {
        return isAttributeUpdated;
    }

    public void setAttributeUpdated(boolean attributeUpdated) {
        isAttributeUpdated = attributeUpdated;
    }

    /**
     * Changes only through setAttributeUpdated; nothing in this class sets it when AttrijsonObject
     * is replaced.
     */
    boolean isAttributeUpdated = false;

    public String getJobValidty() {
        return jobValidty;
    }

    public void setJobValidty(String jobValidty) {
        this.jobValidty = jobValidty;
    }

    String jobValidty;

    public String getBudgetfrom() {
        return budgetfrom;
    }

    public void setBudgetfrom(String budgetfrom) {
        this.budgetfrom = budgetfrom;
    }

    public String getBudgetto() {
        return budgetto;
    }

    public void setBudgetto(String budgetto) {
        this.budgetto = budgetto;
    }

    /**
     * Budget bounds have no default and no check that budgetfrom is below budgetto.
     */
    String budgetfrom,budgetto;

    public String getPaidJob() {
        return paidJob;
    }

    public void setPaidJob(String paidJob) {
        this.paidJob = paidJob;
    }

    /**
     * Empty string by default, so getPaidJob() returns "" on a new model, while ispaidJobPermisson
     * starts null.
     */
    String paidJob = "";

    public int getSelectedDurationIndex() {
        return selectedDurationIndex;
    }

    public void setSelectedDurationIndex(int selectedDurationIndex) {
        this.selectedDurationIndex = selectedDurationIndex;
    }

    /**
     * The int default 0 applies, so a new model reports index 0 as selected.
     */
    int selectedDurationIndex;

    public String getAvailable_in() {
        return available_in;
    }

    public void setAvailable_in(String available_in) {
        this.available_in = available_in;
    }

    public boolean isAnyWhereIndia() {
        return isAnyWhereIndia;
    }

    public void setAnyWhereIndia(boolean anyWhereIndia) {
        isAnyWhereIndia = anyWhereIndia;
    }

    /**
     * Defaults to false and changes only through its setter.
     */
    boolean isAnyWhereIndia = false;

    public String getDuration_type() {
        return duration_type;
    }

    public void setDuration_type(String duration_type) {
        this.duration_type = duration_type;
    }

    String duration_type;

    public String getDuration_from() {
        return duration_from;
    }

    public void setDuration_from(String duration_from) {
        this.duration_from = duration_from;
    }

    String duration_from;

    public String getDuration_to() {
        return duration_to;
    }

    public void setDuration_to(String duration_to) {
        this.duration_to = duration_to;
    }

    String duration_to;

    public String getDuration_from_Date() {
        return duration_from_Date;
    }

    public void setDuration_from_Date(String duration_from_Date) {
        this.duration_from_Date = duration_from_Date;
    }

    String duration_from_Date;

    public String getDuration_to_date() {
        return duration_to_date;
    }

    public void setDuration_to_date(String duration_to_date) {
        this.duration_to_date = duration_to_date;
    }

    String duration_to_date;

    public boolean isSpecficDate() {
        return isSpecficDate;
    }

    public void setSpecficDate(boolean specficDate) {
        isSpecficDate = specficDate;
    }

    /**
     * Sits alongside duration_from/duration_to and the two date strings; the class keeps all four
     * whatever this flag holds, so callers decide which pair applies.
     */
    boolean isSpecficDate = false;

    public String getPay_basis() {
        return pay_basis;
    }

    public void setPay_basis(String pay_basis) {
        this.pay_basis = pay_basis;
    }

    String pay_basis;

    public String getPayrange_min() {
        return payrange_min;
    }

    public void setPayrange_min(String payrange_min) {
        this.payrange_min = payrange_min;
    }

    public String getPayrange_max() {
        return payrange_max;
    }

    public void setPayrange_max(String payrange_max) {
        this.payrange_max = payrange_max;
    }

    /**
     * Like the budget bounds, these are unchecked strings that stay null until set.
     */
    String payrange_min,payrange_max;

    public String getAudition_Required() {
        return audition_Required;
    }

    public void setAudition_Required(String audition_Required) {
        this.audition_Required = audition_Required;
    }

    /**
     * Audition defaults are "no" and an empty script, so both getters return non-null values on a
     * new model.
     */
    String audition_Required = "no";
    String audition_Script = "";

    public String getAudition_Script() {
        return audition_Script;
    }

    public void setAudition_Script(String audition_Script) {
        this.audition_Script = audition_Script;
    }

    public Set<Integer> getCategorySelected() {
        return categorySelected;
    }

    public void setCategorySelected(Set<Integer> categorySelected) {
        this.categorySelected = categorySelected;
    }

    /**
     * Starts empty; as a HashSet, adding the same Integer twice keeps one copy, and iteration
     * order is unspecified.
     */
    Set<Integer> categorySelected = new HashSet<>();


    public JSONArray getAttrijsonObject() {
        return AttrijsonObject;
    }

    public void setAttrijsonObject(JSONArray attrijsonObject) {
        AttrijsonObject = attrijsonObject;
    }

    /**
     * Holds a JSONArray, is null until set, and the getter returns the same instance, so a
     * caller's edits change the stored array.
     */
    JSONArray AttrijsonObject;

    public String getDurations_frequency() {
        return durations_frequency;
    }

    public void setDurations_frequency(String durations_frequency) {
        this.durations_frequency = durations_frequency;
    }

    public String getJob_validity_date() {
        return job_validity_date;
    }

    public void setJob_validity_date(String job_validity_date) {
        this.job_validity_date = job_validity_date;
    }

    /**
     * Kept apart from jobValidty; the two strings are independent and neither is derived from the
     * other.
     */
    String job_validity_date;



}
