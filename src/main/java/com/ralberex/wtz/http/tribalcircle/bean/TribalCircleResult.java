/*
 * Binds the data part of a tribal circle listing reply: topic counts, an image string, a banner
 * array and the circle entries under thread, each matched by its JSONField name.
 */
package com.ralberex.wtz.http.tribalcircle.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class TribalCircleResult {
    @JSONField(name = "total")
    int total;

    @JSONField(name = "total_topics")
    int total_topics;

    @JSONField(name = "today_topics")
    int today_topics;

    @JSONField(name = "image")
    String image;

    /**
     * Declared with C-style brackets, which gives the same TribalCircleBanner[] type that the
     * getter and setter use.
     */
    @JSONField(name = "banner")
    TribalCircleBanner banners[];

    /**
     * Same thread key as the talk reply, but here it is bound to TribalCircleTribal entries.
     */
    @JSONField(name = "thread")
    TribalCircleTribal[] tribals;

    public TribalCircleBanner[] getBanners() {
        return banners;
    }

    public void setBanners(TribalCircleBanner[] banners) {
        this.banners = banners;
    }

    public TribalCircleTribal[] getTribals() {
        return tribals;
    }

    public void setTribals(TribalCircleTribal[] tribals) {
        this.tribals = tribals;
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
