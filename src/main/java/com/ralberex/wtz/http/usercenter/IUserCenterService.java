/*
 * Receives profile data, a poster upload result, or a shared failure message for rejected or
 * failed requests.
 */
package com.ralberex.wtz.http.usercenter;

import com.ralberex.wtz.http.usercenter.bean.UserCenterBean;
import com.ralberex.wtz.http.usercenter.bean.UserPosterBean;

public interface IUserCenterService {
    public void onUserCenterFail(String msg);
    public void onUserCenterOK(UserCenterBean userCenterOK);
    public void onUserPosterOK(UserPosterBean userPosterBean);
}
