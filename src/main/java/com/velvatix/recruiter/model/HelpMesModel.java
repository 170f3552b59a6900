/*
 * Immutable help entry with id, question code, short answer and URL; ques_code is stored but has
 * no getter, so it cannot be read back.
 */
package com.velvatix.recruiter.model;

public class HelpMesModel {

    private String id;
    private String ques_code;
    private String short_answer;
    private String code_url;

    public HelpMesModel(String id, String ques_code, String short_answer, String code_url) {
        this.id = id;
        this.ques_code = ques_code;
        this.short_answer = short_answer;
        this.code_url = code_url;
    }

    public String getId() {
        return id;
    }

    public String getShort_answer() {
        return short_answer;
    }

    public String getCode_url() {
        return code_url;
    }
}
