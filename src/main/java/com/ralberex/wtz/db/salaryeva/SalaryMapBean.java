/*
 * ORMLite row saving one answered question as two ints. Nothing in the table keeps key unique, so
 * saving the same question again adds a second row unless the caller deletes the old one first.
 */
package com.ralberex.wtz.db.salaryeva;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A saved answer: key is the question id, value the chosen answer id.
 */
@DatabaseTable(tableName = "salary_map")
public class SalaryMapBean {
    /**
     * A generated row key, separate from the question id held in key.
     */
    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField(columnName = "key")
    int key;

    @DatabaseField(columnName = "value")
    int value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
