package com.ralberex.wtz.http.recipt;

import com.alibaba.fastjson.JSONObject;

/**
 * A reply reaches the Ok callbacks; a request that fails on its way reaches onReciptFail.
 */
public interface IReciptService {
    public void onGetRecipOk(ReciptBean reciptBean);
    public void onReciptAnswerOk(JSONObject jsonObject);
    public void onReciptFail(String msg);
}
