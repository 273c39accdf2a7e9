package com.ixtalor.qingkcloud.bean;

/** The customer's score info from the server. */
public class ScoreBean {
    private String totalScore;
    private String guoqiScore;
    private String isRegister;
    private String indexUrl;
    private String centerUrl;

    public String getTotalScore() {
        return totalScore;
    }

    /** The points that expire. */
    public String getGuoqiScore() {
        return guoqiScore;
    }

    /** "1" when signed in today. */
    public String getIsRegister() {
        return isRegister;
    }

    /** The score mall. */
    public String getIndexUrl() {
        return indexUrl;
    }

    /** The score centre. */
    public String getCenterUrl() {
        return centerUrl;
    }
}
