/*
 * Fastjson binds the poster upload reply into this bean: status and error_message map to the two
 * fields through @JSONField, and the getters and setters only read and write them.
 */
package com.ralberex.wtz.http.usercenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of the poster upload (update_info.php, field "poster").
 */
public class UserPosterBean {

		@JSONField(name="status")
		int status;
		@JSONField(name="error_message")
		String errorMsg;

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getErrorMsg() {
			return errorMsg;
		}

		public void setErrorMsg(String errorMsg) {
			this.errorMsg = errorMsg;
		}

}
