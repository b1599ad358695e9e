/*
 * ORMLite row for one notice. It is keyed by the server's notice id instead of a generated one, so
 * a second create with the same id hits the primary key rather than adding a duplicate row. type
 * says whether a detail page exists, and notice_type says which kind of notice it is; the two are
 * independent.
 */
package com.ralberex.wtz.db.notice;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored notice. The key is the server's notice id, set by the caller before create, so the same
 * notice is stored once.
 */
@DatabaseTable(tableName = "notice")
public class NoticeBean {
    /**
     * id = true makes this the primary key without generation. The caller must set it before
     * create; left at 0, every such notice would share key 0.
     */
    @DatabaseField(columnName = "id", id = true)
    int id;

    @DatabaseField(columnName = "content")
    String content;

    /**
     * 2 means the notice has a detail page at notice_url.
     */
    @DatabaseField(columnName = "type")
    int type;

    @DatabaseField(columnName = "title")
    String title;

    @DatabaseField(columnName = "poster")
    String poster;

    /**
     * Seconds.
     */
    @DatabaseField(columnName = "created_time")
    long created_time;

    @DatabaseField(columnName = "notice_url")
    String notice_url;

    /**
     * 1 announcement, 2 system message.
     */
    @DatabaseField(columnName = "notice_type")
    int notice_type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    /**
     * Seconds, unlike the milliseconds of ChiefMessage, so java.util.Date needs the value times
     * 1000, e.g. 1500000000 becomes 1500000000000.
     */
    public long getCreated_time() {
        return created_time;
    }

    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }

    public String getNotice_url() {
        return notice_url;
    }

    public void setNotice_url(String notice_url) {
        this.notice_url = notice_url;
    }

    /**
     * Independent of type: a notice of either kind may or may not have a detail page.
     */
    public int getNotice_type() {
        return notice_type;
    }

    public void setNotice_type(int notice_type) {
        this.notice_type = notice_type;
    }
}
