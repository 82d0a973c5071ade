package com.torveto.mybdu.pdf;

/**
 * A label/value pair for one table entry. Id holds the label text and IdNo holds the value.
 */
public class StudentInfo {
    private String Id;

    public StudentInfo() {
    }

    public StudentInfo(String id, String idNo) {
        Id = id;
        IdNo = idNo;
    }

    private String IdNo;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getIdNo() {
        return IdNo;
    }

    public void setIdNo(String idNo) {
        IdNo = idNo;
    }
}
