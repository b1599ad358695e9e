/*
 * Receives parsed results from both recommendation requests, but the failure signal only from the
 * unpaged one.
 */
package com.ralberex.wtz.http.enterpriserecommend;

import com.ralberex.wtz.http.enterpriserecommend.bean.EnterpriseRecommandBean;

public interface IEnterpriseRecommend {
    public void onGetEnterpriseRecommand(
            EnterpriseRecommandBean recommandEnterpriseBean);

    public void onGetEnterpriseFail();
}
