/*
 * Listener for LegalService, with one success method per bean type (onLegalOperateSuccess for
 * replies, onLegalSuccess for the forum listing) and a shared failure method.
 */
package com.ralberex.wtz.http.legal;

import com.ralberex.wtz.http.legal.bean.LegalOperateBean;
import com.ralberex.wtz.http.legal.bean.LegalResultBean;

public interface ILegalService {
    void onLegalOperateSuccess(LegalOperateBean bean);
    void onLegalSuccess(LegalResultBean bean);
    void onLegalFail(String erro);
}
