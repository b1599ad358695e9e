/*
 * ORMLite row for one answer of a salary-evaluation question. It is tied to its question by the
 * question's name in father_name rather than by an id, so the name must match SalaryEvaBean's
 * exactly, and a renamed question no longer finds its answers.
 */
package com.ralberex.wtz.db.salaryeva;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One answer (child) of a salary-evaluation question (father_name).
 */
@DatabaseTable(tableName = "salary_eva_detail")
public class SalaryEvaDetailBean {
    @DatabaseField(generatedId = true)
    int id;

    /**
     * The answer's own id, kept as an int, unlike the text ids of IndustryDetailBean; the
     * generated row key is separate.
     */
    @DatabaseField(columnName = "child_id")
    int child_id;

    @DatabaseField(columnName = "child_name")
    String child_name;

    @DatabaseField(columnName = "father_name")
    String father_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChild_id() {
        return child_id;
    }

    public void setChild_id(int child_id) {
        this.child_id = child_id;
    }

    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public String getFather_name() {
        return father_name;
    }

    public void setFather_name(String father_name) {
        this.father_name = father_name;
    }
}
