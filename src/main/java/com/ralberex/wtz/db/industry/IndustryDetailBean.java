/*
 * ORMLite row for a child industry. It carries both its own server id and name and those of its
 * parent, so the children of one parent can be selected by father_id alone, without a join against
 * the industry table.
 */
package com.ralberex.wtz.db.industry;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A child industry under a parent. childId is the server's id as numeric text (callers parse it);
 * id is the row key.
 */
@DatabaseTable(tableName = "industry_detail")
public class IndustryDetailBean {
    @DatabaseField(generatedId = true)
    int id;

    /**
     * Stored as text. A caller that parses it, e.g. "12" to 12, gets a NumberFormatException if
     * the text is not numeric.
     */
    @DatabaseField(columnName = "child_id")
    String childId;

    @DatabaseField(columnName = "child_name")
    String childName;

    /**
     * Matched as text, so "7" and "07" count as different parents.
     */
    @DatabaseField(columnName = "father_id")
    String fatherId;

    @DatabaseField(columnName = "father_name")
    String fatherName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getFatherId() {
        return fatherId;
    }

    public void setFatherId(String fatherId) {
        this.fatherId = fatherId;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }
}
