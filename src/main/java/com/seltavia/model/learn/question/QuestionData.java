/*
 * Holds a questionnaire's id and URL together with a boolean post state, with plain getters and
 * setters.
 */
package com.seltavia.model.learn.question;

public class QuestionData {

    /**
     * Defaults to false, so isPostState reports false until setPostState(true) is called.
     */
    private boolean postState;
    private String questionnaireId;
    private String questionnaireUrl;

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public String getQuestionnaireUrl() {
        return questionnaireUrl;
    }

    public boolean isPostState() {
        return postState;
    }

    public void setPostState(boolean postState) {
        this.postState = postState;
    }

    public void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public void setQuestionnaireUrl(String questionnaireUrl) {
        this.questionnaireUrl = questionnaireUrl;
    }
}
