/*
 * One question and answer of the guide. answerShown is transient, so Gson skips it and every
 * parsed item starts with its answer hidden.
 */
package com.fenvolin.custombususercenter.mvp.body;

/**
 * 使用指南的一条问答；展开状态只在本地
 */
public class UserGuideBean {
    private String question;
    private String answer;
    private transient boolean answerShown;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean asAnswerShown() {
        return answerShown;
    }

    public void setAsAnswerShown(boolean answerShown) {
        this.answerShown = answerShown;
    }
}
