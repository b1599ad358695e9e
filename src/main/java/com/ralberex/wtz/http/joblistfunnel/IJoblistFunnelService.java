/*
 * JoblistFunnelService calls this listener with the parsed funnel bean when the response status is
 * 1.
 */
package com.ralberex.wtz.http.joblistfunnel;

import com.ralberex.wtz.http.joblistfunnel.bean.JoblistFunnelBean;

public interface IJoblistFunnelService {
    void onGetJoblistFunnelSuccess(JoblistFunnelBean bean);
}
