/*
 * One selectable evaluation tag. Position, name and satisfied flag are set at construction, while
 * isSelect starts false and tracks selection.
 */
package com.talvelor.xiansong.data;

public class EvaluationTagData {
    public boolean isSatisfied;
    public boolean isSelect;
    public int position;
    public String tagName;

    public EvaluationTagData(int position, String tagName, boolean isSatisfied) {
        this.position = position;
        this.tagName = tagName;
        this.isSatisfied = isSatisfied;
    }
}
