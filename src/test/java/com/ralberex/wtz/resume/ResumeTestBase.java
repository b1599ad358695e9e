package com.ralberex.wtz.resume;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.http.usercenter.bean.UserCenterBean;
import com.ralberex.wtz.server.ResumeApi;
import com.ralberex.wtz.server.StubServer;

import org.junit.Before;

/**
 * Until the accounts area lands (user_info.php, update_info.php, AppTest.loginWithProfile): update_info.php
 * answers the resume fields through ResumeApi.updateInfo, and the profile is user 1's as user_info.php gives it.
 */
public abstract class ResumeTestBase extends AppTest {
	@Before
	public void wireUpdateInfo() {
		server.route("/api3/update_info.php", r -> {
			JsonObject user = r.user();
			JsonObject answer = user == null ? null : ResumeApi.updateInfo(server, user, r.get("field"), r.get("value"));
			return answer == null ? StubServer.fail("未登录") : answer;
		});
	}

	protected void loginWithProfile() {
		login(1);
		LocalGlobalData.setBean(JSON.parseObject("{'status':1,'result':{'user_name':'13800000001','real_name':'张三',"
				+ "'native':'江苏 苏州','phone':'13800000001','email':'','job_hunting':'1','poster':'','height':'1.75',"
				+ "'hope_district':'','self_description':'','volk':'汉族','address':'苏州市姑苏区','gender':1,"
				+ "'birth':694224000,'marry':0,'experience':[],'intention':[{'id':301,'name':'销售代表','is_choice':1}],"
				+ "'education':[{'id':3,'name':'大专','is_choice':0}],"
				+ "'hope_salary':[{'id':1,'name':'3000以下','is_choice':0},{'id':2,'name':'3000-5000','is_choice':0}],"
				+ "'common_skill':[{'id':1,'name':'电脑操作','is_choice':0},{'id':2,'name':'驾驶','is_choice':0}],"
				+ "'technical_skill':[{'id':11,'name':'电工证','is_choice':0},{'id':12,'name':'焊工证','is_choice':0}]}}",
				UserCenterBean.class));
	}
}
