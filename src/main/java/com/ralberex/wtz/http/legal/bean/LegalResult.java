/*
 * Binds the forum listing result: banners, pinned top posts, the page of threads and the total
 * count, each from its own JSON key. A missing key leaves its array null, or total at 0.
 */
package com.ralberex.wtz.http.legal.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 维权result
 */
public class LegalResult {
    //banner
    @JSONField(name = "banner")
    LegalBanner[] banners;
    //顶部帖
    @JSONField(name = "top")
    LegalTop[] tops;
    //帖子
    @JSONField(name = "thread")
    LegalTalk[] talks;
    //总数
    @JSONField(name = "total")
    int total;

    public LegalBanner[] getBanners() {
        return banners;
    }

    public void setBanners(LegalBanner[] banners) {
        this.banners = banners;
    }

    public LegalTop[] getTops() {
        return tops;
    }

    public void setTops(LegalTop[] tops) {
        this.tops = tops;
    }

    public LegalTalk[] getTalks() {
        return talks;
    }

    public void setTalks(LegalTalk[] talks) {
        this.talks = talks;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
