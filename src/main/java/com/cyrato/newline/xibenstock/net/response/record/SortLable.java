/*
 * Pairs a content label id with its sort position, one entry per label in a reorder request.
 */
package com.cyrato.newline.xibenstock.net.response.record;

/**
 * 标签排序实体
 */
public class SortLable {
    /**
     * A plain int; nothing here checks that the label exists.
     */
    private int contentLabelId;
    private int sortIndex;//排序位置

    public int getContentLabelId() {
        return contentLabelId;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setContentLabelId(int contentLabelId) {
        this.contentLabelId = contentLabelId;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }
}
