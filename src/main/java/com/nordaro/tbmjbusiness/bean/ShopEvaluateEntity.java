/*
 * Holds one shop review together with the shop's summary figures, all stored as strings with plain
 * getters and setters and no validation.
 */
package com.nordaro.tbmjbusiness.bean;

public class ShopEvaluateEntity {

    /**
     * The summary fields on this line and the next two are text, so parse them before computing
     * with them, e.g. Float.parseFloat on the average; a blank value will fail to parse.
     */
    private String items_evaluationnums ;   //总评数
    private String items_average ;  //平均分
    private String overall_evaluation;  //评分
    /**
     * The reviewer fields on this line and the next two describe who wrote the entry and are
     * stored as given.
     */
    private String username;
    private String headportrait;
    private String nickname;
    /**
     * Content and time are kept as raw text, with no trimming or date parsing done here.
     */
    private String evaluation_content;
    private String evaluation_addtime;
    /**
     * Picture slots are fixed at three separate fields rather than a list, so each unused slot
     * simply stays null.
     */
    private String evaluation_picture0;
    private String evaluation_picture1;
    private String evaluation_picture2;

    /**
     * Each getter and setter below returns or overwrites its field directly, so a null set here is
     * returned unchanged.
     */
    public String getItems_evaluationnums() {
        return items_evaluationnums;
    }

    public void setItems_evaluationnums(String items_evaluationnums) {
        this.items_evaluationnums = items_evaluationnums;
    }

    public String getItems_average() {
        return items_average;
    }

    public void setItems_average(String items_average) {
        this.items_average = items_average;
    }

    public String getOverall_evaluation() {
        return overall_evaluation;
    }

    public void setOverall_evaluation(String overall_evaluation) {
        this.overall_evaluation = overall_evaluation;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadportrait() {
        return headportrait;
    }

    public void setHeadportrait(String headportrait) {
        this.headportrait = headportrait;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEvaluation_content() {
        return evaluation_content;
    }

    public void setEvaluation_content(String evaluation_content) {
        this.evaluation_content = evaluation_content;
    }

    public String getEvaluation_addtime() {
        return evaluation_addtime;
    }

    public void setEvaluation_addtime(String evaluation_addtime) {
        this.evaluation_addtime = evaluation_addtime;
    }

    /**
     * The three picture getters must be read one by one; nothing here counts how many slots are
     * filled.
     */
    public String getEvaluation_picture0() {
        return evaluation_picture0;
    }

    public void setEvaluation_picture0(String evaluation_picture0) {
        this.evaluation_picture0 = evaluation_picture0;
    }

    public String getEvaluation_picture1() {
        return evaluation_picture1;
    }

    public void setEvaluation_picture1(String evaluation_picture1) {
        this.evaluation_picture1 = evaluation_picture1;
    }

    public String getEvaluation_picture2() {
        return evaluation_picture2;
    }

    public void setEvaluation_picture2(String evaluation_picture2) {
        this.evaluation_picture2 = evaluation_picture2;
    }
}
