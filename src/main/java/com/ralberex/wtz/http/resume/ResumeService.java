/*
 * Posts the session to the resume-completion endpoint and reports the reply to an IResumeService
 * listener. There is only one kind of request, so no mode field is kept; status 1 delivers the
 * parsed ResumeCompleteBean, and any other status delivers its error message through onResumeFail.
 */
package com.ralberex.wtz.http.resume;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.resume.bean.ResumeCompleteBean;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 获取简历完成度
 *
 */
public class ResumeService implements Callback<JSONObject>{
    
	String url = WTApp.url ;   //地址
    /**
     * 
     * retrofit类
     *
     */
    private interface Service{
    	@FormUrlEncoded
		@POST("/api3/get_completion.php")
		public void onGetResumeComple(@Field("session") String session, Callback<JSONObject> callBack) ;
    }
     
    /**
     * 接口回调
     */
	private IResumeService iResumeService  ;
	/**
	 * 回调get/set方法
	 * @return
	 */
    public IResumeService getiResumeService() {
		return iResumeService;
	}

	public void setiResumeService(IResumeService iResumeService) {
		this.iResumeService = iResumeService;
	}

	/**
	 * 获取简历完成度
	 * @param session
	 */
	public void onGetResumeComple(String session){
		// A fresh adapter is built per call; the reply arrives on this object's success or
		// failure.
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build() ;
		Service service = restAdapter.create(Service.class) ;
		service.onGetResumeComple(session, this);
	}
	
	@Override
	public void success(JSONObject jsonObject, Response response) {
		if(iResumeService != null){
			ResumeCompleteBean resumeCompleteBean = JSON.parseObject(JSON.toJSONString(jsonObject), ResumeCompleteBean.class) ;
			if(resumeCompleteBean.getStatus()== 1){
				iResumeService.onResumeSuccess(resumeCompleteBean);
			}
			else{
				iResumeService.onResumeFail(resumeCompleteBean.getErrorMsg());
			}
			
		}
	}

	@Override
	public void failure(RetrofitError retrofitError) {
		if(iResumeService != null){
			// Transport failures reuse onResumeFail with the exception message, so the listener
			// cannot tell them from server-side errors by the callback alone.
			iResumeService.onResumeFail(retrofitError.getMessage());
		}
		
	}
}
