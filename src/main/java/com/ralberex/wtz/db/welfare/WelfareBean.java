package com.ralberex.wtz.db.welfare;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A welfare option for the job filter. welfareId is the server's id; id is the row key.
 */
@DatabaseTable(tableName = "welfare")
public class WelfareBean {
    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField(columnName = "welfare_id")
    int welfareId;

    @DatabaseField(columnName = "name")
    String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWelfareId() {
        return welfareId;
    }

    public void setWelfareId(int welfareId) {
        this.welfareId = welfareId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
