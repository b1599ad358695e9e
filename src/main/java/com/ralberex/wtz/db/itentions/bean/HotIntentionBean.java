/*
 * ORMLite mapping for the hot_intention table: a generated primary key, an integer intentionID and
 * a name, exposed through plain getters and setters.
 */
package com.ralberex.wtz.db.itentions.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "hot_intention")
public class HotIntentionBean {
    /**
     * Assigned by the database on insert; a fresh bean holds 0 until create fills it in.
     */
    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField(columnName = "intentionID")
    int intentionID;

    @DatabaseField(columnName = "name")
    String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIntentionID() {
        return intentionID;
    }

    public void setIntentionID(int intentionID) {
        this.intentionID = intentionID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
