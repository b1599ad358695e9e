/*
 * Listener that HotIndustryService calls with each parsed hot-industry reply.
 */
package com.ralberex.wtz.http.hotindustry;

import com.ralberex.wtz.http.hotindustry.bean.HotIndustryBean;

public interface IHotIndustry {

    public void onHotIndustryServiceSuccess(HotIndustryBean bean);
}
