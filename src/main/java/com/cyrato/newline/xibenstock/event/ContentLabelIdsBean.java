/*
 * Serializable holder for one content label's numeric id and name. It is used as the element type
 * of SaveWorkEvent's label list and only has getters and setters, with no validation.
 */
package com.cyrato.newline.xibenstock.event;

import java.io.Serializable;

public class ContentLabelIdsBean implements Serializable {
    private int contentLabelId;
    private String contentLabelName;

    public int getContentLabelId() {
        return contentLabelId;
    }

    public String getContentLabelName() {
        return contentLabelName;
    }

    public void setContentLabelId(int contentLabelId) {
        this.contentLabelId = contentLabelId;
    }

    public void setContentLabelName(String contentLabelName) {
        this.contentLabelName = contentLabelName;
    }
}
