/*
 * ORMLite row for one FAQ entry of the assistant, holding the question, the answer and its
 * keywords, with an id that the database generates.
 */
package com.ralberex.wtz.db.chief;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One FAQ entry of the online assistant. key holds the search keywords separated by "、".
 */
@DatabaseTable(tableName = "chief")
public class ChiefBean {
    /**
     * The database assigns this on create; until the row has been inserted it is 0.
     */
    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField(columnName = "question")
    String question;

    @DatabaseField(columnName = "answer")
    String answer;

    /**
     * All keywords sit in one text column, e.g. "工资、薪水", and are split on "、" rather than kept as
     * separate rows.
     */
    @DatabaseField(columnName = "key")
    String key;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
