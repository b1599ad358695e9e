/*
 * Listener for the two circle requests: one success callback per reply kind, and a single failure
 * callback shared by both and by network errors.
 */
package com.ralberex.wtz.http.tribalcircle;

import com.ralberex.wtz.http.tribalcircle.bean.CircleTalkResultBean;
import com.ralberex.wtz.http.tribalcircle.bean.TribalCircleResultBean;

public interface ITribalCircleService {
    public void onTribalCircleFail(String msg);
    public void onTribalCircleSuccess(TribalCircleResultBean tribalCircleResultBean);
    public void onCircleTalkSuccess(CircleTalkResultBean circleTalkResultBean);
}
