package com.ralberex.wtz.db.industry;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A parent industry (job category). fatherId is the server's id as text; id is the row key.
 */
@DatabaseTable(tableName = "industry")
public class IndustryBean {
    @DatabaseField(generatedId = true)
    int id;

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
