/*
 * Mutable holder read by PDFUtils, which turns each instance into two neighbouring table cells,
 * label first.
 */
package com.torveto.mybdu.pdf;

/**
 * A label/value pair for one table entry.
 */
public class StudentInfo {
    private String label;

    /**
     * Leaves label and value null until the setters run.
     */
    public StudentInfo() {
    }

    public StudentInfo(String label, String value) {
        this.label = label;
        this.value = value;
    }

    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
