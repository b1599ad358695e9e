package com.ralberex.wtz.http.recipt;

import com.alibaba.fastjson.JSONObject;

/**
 * Both callbacks report success only. Request failures are not reported through this interface.
 */
public interface IReciptService {
    public void onGetRecipOk(ReciptBean reciptBean);
    public void onReciptAnswerOk(JSONObject jsonObject);
}
