package com.ralberex.wtz.db.salaryeva;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A salary-evaluation question, keyed by its name (father_name); its answers are
 * SalaryEvaDetailBean rows with the same father_name.
 */
@DatabaseTable(tableName = "salary_eva")
public class SalaryEvaBean {
    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField(columnName = "father_name")
    String fatherName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }
}
