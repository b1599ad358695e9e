/*
 * Binds the data part of a circle talk reply: topic counts, an image string and the talks listed
 * under the payload key thread. fastjson matches each field by its JSONField name.
 */
package com.ralberex.wtz.http.tribalcircle.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class CircleTalkResult {

    @JSONField(name = "total")
    int total;

    @JSONField(name = "total_topics")
    int total_topics;

    @JSONField(name = "today_topics")
    int today_topics;

    @JSONField(name = "image")
    String image;

    /**
     * The key is thread but the field is circleTalks. Renaming the field leaves parsing intact,
     * while changing the annotation's name would stop the array from binding.
     */
    @JSONField(name = "thread")
    CircleTalk[] circleTalks;

    public CircleTalk[] getCircleTalks() {
        return circleTalks;
    }

    public void setCircleTalks(CircleTalk[] circleTalks) {
        this.circleTalks = circleTalks;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal_topics() {
        return total_topics;
    }

    public void setTotal_topics(int total_topics) {
        this.total_topics = total_topics;
    }

    public int getToday_topics() {
        return today_topics;
    }

    public void setToday_topics(int today_topics) {
        this.today_topics = today_topics;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
