/*
 * Maps numbered server endpoints to relative URLs, runs each request on a new background thread,
 * turns the JSON reply into a typed ack object and posts it to an Android Handler. A caller passes
 * an endpoint id, a request object and a Handler. request POSTs to the base URL plus the endpoint
 * path, and JsonToAck picks the ack class by id. The Handler then gets a Message whose what is the
 * id plus eMsgApiJsonBase and whose obj is a NetRoundTrip of request and ack. The requestLocal
 * overloads deliver the same way but take the JSON text or the ack from the caller instead of the
 * network.
 */
package com.ralberex.wtz.api;

import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.util.JSONUtils;
import com.ralberex.wtz.util.UtilHttp;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiJson {
	/**
	 * Offset added to an endpoint id to form Message.what, so eLogin (9) arrives as 109; handlers
	 * must compare against the id plus this base.
	 */
	public static final int eMsgApiJsonBase = 100;
	
	/**
	 * Method selectors handed to UtilHttp.requestHttp; request always passes
	 * eHttpRequestMethodPost.
	 */
	public static final int eHttpRequestMethodGet = 0;
	public static final int eHttpRequestMethodPost = 1;
	
	/**
	 * Rebuilt from WTApp.url on every call, so a change to that field applies to the next request;
	 * potocol paths are appended after the trailing "/api/".
	 */
	public static String api_base_url() { return WTApp.url + "/api/"; }
	
	/* 接口 */
	public static class Potocol{//直接按数组下标寻址
		/**
		 * Shared by every Potocol constructed, so each new instance takes the next id; getCount
		 * returns how many have been built so far.
		 */
		static int counts = 0;
		int msg_id;
		String msg_url;//不含api_base_url
		String comment;
		public Potocol(String msg_url, String comment) {
			// Ids follow construction order, so when the potocol entries are the first instances
			// built, the first gets 0 and the last 28, matching eLocation through eNoticeCenter;
			// inserting or reordering an entry shifts every later id away from its constant.
			this.msg_id = counts++;
			this.msg_url = msg_url;
			this.comment = comment;
		}
		public static int getCount(){ return counts; }
	}
	/**
	 * Each constant is both an index into potocol and the key JsonToAck branches on; a new
	 * endpoint needs a constant, an array entry at the same position, and a branch in both chains
	 * of JsonToAck.
	 */
	public static final int eLocation = 0;					//获取城市列表
	public static final int eHotIndustry = 1;				//获取城市热门行业
	public static final int eSearchCity = 2;				//根据关键字搜索城市
	public static final int eSearchIndustry = 3;			//根据关键字搜索行业
	public static final int eIndustryList = 4;				//以层级的形式返回行业列表
	public static final int eGetDistrict = 5;				//获取城市下属地区
	public static final int eJobList = 6;					//获取职位列表
	public static final int eJobDetail = 7;					//获取职位详细
	public static final int eEnterprise = 8;				//获取企业详细
	public static final int eLogin = 9;						//用户登录
	public static final int eRegister = 10;					//用户注册
	public static final int eUserInfo = 11;					//获取用户信息
	public static final int eUpdateInfo = 12;				//修改用户信息
	public static final int eMyCollect = 13;				//获取用户收藏职位
	public static final int eCollectJob = 14;				//用户收藏职位
	public static final int eMyJob = 15;					//获取用户申请职位
	public static final int eApplyJob = 16;					//用户申请职位
	public static final int eSocialize = 17;				//用户绑定/解除绑定社交
	public static final int eJobListMap = 18;				//获取职位列表(地图模式)
	public static final int eMyReceipt = 19;				//用户职位邀请
	public static final int eReceiptDetail = 20;			//职位邀请详情
	public static final int eReceiptAccept = 21;			//接受面试邀请
	public static final int eVertification = 22;			//重置密码发送验证码
	public static final int eResetPassword = 23;			//重置密码
	public static final int ePersonalRecommand = 24;		//个人推荐
	public static final int eMyRecommend = 25;				//我的推荐
	public static final int eLatestCompany = 26;			//最新招聘
	public static final int eConstellation = 27;			//薪酬报告
	public static final int eNoticeCenter = 28;				//公告中心
	/**
	 * Array position is the lookup key: request reads potocol[msg_id].msg_url, so position 9 must
	 * hold the login path for eLogin to reach it.
	 */
	public static final Potocol[] potocol = {
		new Potocol("location.php", "获取热门城市"), 
		new Potocol("hot_industry.php", "获取城市热门行业"), 
		new Potocol("search_city.php", "根据关键字搜索城市"), 
		new Potocol("search_industry.php", "根据关键字搜索行业"), 
		new Potocol("industry_list.php", "以层级的形式返回行业列表"), 
		new Potocol("get_district.php", "获取城市下属地区"), 
		new Potocol("job_list.php", "获取职位列表"), 
		new Potocol("job_detail.php", "获取职位详细"), 
		new Potocol("enterprise.php", "获取企业详细"), 
		new Potocol("login_android.php", "用户登录"), 
		new Potocol("register.php", "用户注册"), 
		new Potocol("user_info.php", "获取用户信息"), 
		new Potocol("update_info.php", "修改用户信息"), 
		new Potocol("my_collect.php", "获取用户收藏职位"), 
		new Potocol("collect_job.php", "用户收藏职位"), 
		new Potocol("my_job.php", "获取用户申请职位"), 
		new Potocol("apply_job.php", "用户申请职位"), 
		new Potocol("socialize.php", "用户绑定/解除绑定社交"), 
		new Potocol("job_list_map_android.php", "获取职位列表(地图模式)"), 
		new Potocol("my_receipt.php", "用户职位邀请"), 
		new Potocol("receipt_detail_android.php", "职位邀请详情"), 
		new Potocol("receipt_accept.php", "接受面试邀请"), 
		new Potocol("vertification.php", "重置密码发送验证码"), 
		new Potocol("reset_password.php", "接受面试邀请"), 
		new Potocol("personal_recommand.php", "个人推荐"), 		
		new Potocol("my_recommend.php", "我的推荐"), 		
		new Potocol("latest_company.php", "最新招聘"), 		
		new Potocol("constellation.php", "薪酬报告"), 		
		new Potocol("notice_center.php", "公告中心"), 
	};
	
	/* 请求回复往返 */
	public static class NetRoundTrip{
		/**
		 * The request is handed back unchanged so the handler can see what was asked; ack is null
		 * when the HTTP call returned null or anything in the thread threw.
		 */
		public ApiDataReq.ReqBase req;
		public ApiDataAck.AckBase ack;
		public NetRoundTrip(ApiDataReq.ReqBase req, ApiDataAck.AckBase ack){
			this.req = req;
			this.ack = ack;
		}
	}
	
	/*
	 * 请求服务器数据(异步线程) 
	 */
	public static void request(final int msg_id, final ApiDataReq.ReqBase req, final Handler handler){
		// A fresh thread per call keeps network I/O off the caller's thread; the result reaches
		// the caller only through handler.sendMessage, which delivers on the Handler's own Looper.
		new Thread(){
			public void run() {
				try{
					String url = api_base_url() + potocol[msg_id].msg_url;
					// Parameters and files both come from the request object; a null reply skips
					// parsing and leaves the ack null.
					String ret = UtilHttp.requestHttp(eHttpRequestMethodPost, url, req.getParamsMap(), req.getFilesMap());
					ApiDataAck.AckBase obj = null;
					if(ret != null) obj = (ApiDataAck.AckBase) JsonToAck(msg_id, ret);
					Message msg = new Message();
					// For example msg_id eJobList (6) gives what 106.
					msg.what = msg_id + eMsgApiJsonBase;
					msg.obj =new NetRoundTrip(req, obj);
					handler.sendMessage(msg);
				} catch (Exception e) {
					// Any failure, including an id outside potocol or a JSON parse error, still
					// sends a message with the same what and a null ack, so a waiting handler
					// always gets an answer.
					e.printStackTrace();
					Message msg = new Message();
					msg.what = msg_id + eMsgApiJsonBase;
					msg.obj =new NetRoundTrip(req, null);
					handler.sendMessage(msg);
				}
	        }
        }.start();
	}
	
	/*
	 * 请求本地json数据(异步线程) 
	 */
	public static void requestLocal(final int msg_id, final ApiDataReq.ReqBase req, final String json_local, final Handler handler){
		// Same parse and delivery as request but on caller-supplied JSON with no HTTP step; a null
		// json_local yields a null ack.
		new Thread(){
			public void run() {
				try{
					String ret = json_local;
					ApiDataAck.AckBase obj = null;
					if(ret != null) obj = (ApiDataAck.AckBase) JsonToAck(msg_id, ret);
					Message msg = new Message();
					msg.what = msg_id + eMsgApiJsonBase;
					msg.obj =new NetRoundTrip(req, obj);
					handler.sendMessage(msg);
				} catch (Exception e) {
					// Here a failure is only printed and no message is sent to the handler.
					e.printStackTrace();
				}
	        }
        }.start();
	}
	/**
	 * Delivers a ready-made ack without parsing, still on a new thread and with the same what
	 * numbering, so the handler sees it like a network reply.
	 */
	public static void requestLocal(final int msg_id, final ApiDataReq.ReqBase req, final ApiDataAck.AckBase ack_local, final Handler handler){
		new Thread(){
			public void run() {
				try{
					ApiDataAck.AckBase obj = ack_local;
					Message msg = new Message();
					msg.what = msg_id + eMsgApiJsonBase;
					msg.obj =new NetRoundTrip(req, obj);
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
        }.start();
	}
	
	/* gson解析时无法解析顶层为array的json文本，所以需要在json外层包裹一层成{}葛格式，以获得对象级解析 */
	public static String autoWrapToObj(String json ){
		// Wraps only when the text starts with '[' and ends with ']'; text with leading whitespace
		// or an empty string is returned unchanged.
		if(json.indexOf("[")==0 && json.lastIndexOf("]")==json.length()-1){
			// Example: [1,2] becomes {"array":[1,2]}, so the ack class can read the list from a
			// field named array.
			return String.format("{\"array\":%s}", json);
		}else {
			return json;
		}
	}
	
	/* 将json解析成对应的对象 */
	public static Object JsonToAck(int msg_id, String json) throws JSONException{
		// Throws JSONException when the reply is not a JSON object, which request turns into a
		// null ack.
		final JSONObject jo = new JSONObject(json);

		// An absent status stays 0 and is handled as failure below.
		int status = 0;
		String result = null;
		String msg = null;
		ApiDataAck.AckBase obj = null;
		if(!jo.isNull("status")) status = jo.getInt("status");
		if(!jo.isNull("msg")) msg = jo.getString("msg");
		// Only status 1 parses the result; any other value skips this block with obj still null,
		// so the empty-object block below runs for it too.
		if(status==1){
			// getString yields the value's JSON text whether it is an object or an array, and
			// array text is wrapped before Gson sees it.
			if(!jo.isNull("result")) result = autoWrapToObj(jo.getString("result"));
			/* -- 以下根据每个接口具体解析 ---------------------------------------- */
			if(msg_id==eLocation){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckLocation>(){});
			}else if(msg_id==eHotIndustry){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckHotIndustry>(){});
			}else if(msg_id==eSearchCity){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckSearchCity>(){});
			}else if(msg_id==eSearchIndustry){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckSearchIndustry>(){});
			}else if(msg_id==eIndustryList){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckIndustryList>(){});
			}else if(msg_id==eGetDistrict){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckGetDistrict>(){});
			}else if(msg_id==eJobList){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckJobList>(){});
			}else if(msg_id==eJobDetail){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckJobDetail>(){});
			}else if(msg_id==eEnterprise){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckEnterprise>(){});
			}else if(msg_id==eLogin){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckLogin>(){});
			}else if(msg_id==eRegister){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckRegister>(){});
			}else if(msg_id==eUserInfo){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckUserInfo>(){});
				ApiDataAck.AckUserInfo ack = (ApiDataAck.AckUserInfo)obj;
				// Read straight from the raw result object rather than through the Gson mapping;
				// it needs result to be an object with a native key, otherwise getJSONObject or
				// getString throws.
				ack.native_ = jo.getJSONObject("result").getString("native");//此字段不规整，必须单独解析
			}else if(msg_id==eUpdateInfo){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckUpdateInfo>(){});
			}else if(msg_id==eMyCollect){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckMyCollect>(){});
			}else if(msg_id==eCollectJob){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckCollectJob>(){});
			}else if(msg_id==eMyJob){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckMyJob>(){});
			}else if(msg_id==eApplyJob){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckApplyJob>(){});
			}else if(msg_id==eSocialize){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckSocialize>(){});
			}else if(msg_id==eJobListMap){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckJobListMap>(){});
			}else if(msg_id==eMyReceipt){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckMyReceipt>(){});
			}else if(msg_id==eReceiptDetail){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckReceiptDetail>(){});
			}else if(msg_id==eReceiptAccept){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckReceiptAccept>(){});
			}else if(msg_id==eVertification){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckVertification>(){});
			}else if(msg_id==eResetPassword){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckResetPassword>(){});
			}else if(msg_id==ePersonalRecommand){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckPersonalRecommand>(){});
			}else if(msg_id==eMyRecommend){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckMyRecommend>(){});
			}else if(msg_id==eLatestCompany){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckLatestCompany>(){});
			}else if(msg_id==eConstellation){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckConstellation>(){});
			}else if(msg_id==eNoticeCenter){
				obj = JSONUtils.fromJson(result, new TypeToken<ApiDataAck.AckNoticeCenter>(){});
			}
		}
		// Gives each of the 29 known ids a non-null ack of its own class, so callers can read
		// status and msg without a null check; for example {"status":0,"msg":"..."} for eLogin
		// yields an empty AckLogin with status 0.
		if(status==0 || obj==null){//失败后通常为空
			/* -- 以下根据每个接口创建空对象 ---------------------------------------- */
			if(msg_id==eLocation){
				obj = new ApiDataAck.AckLocation();
			}else if(msg_id==eHotIndustry){
				obj = new ApiDataAck.AckHotIndustry();
			}else if(msg_id==eSearchCity){
				obj = new ApiDataAck.AckSearchCity();
			}else if(msg_id==eSearchIndustry){
				obj = new ApiDataAck.AckSearchIndustry();
			}else if(msg_id==eIndustryList){
				obj = new ApiDataAck.AckIndustryList();
			}else if(msg_id==eGetDistrict){
				obj = new ApiDataAck.AckGetDistrict();
			}else if(msg_id==eJobList){
				obj = new ApiDataAck.AckJobList();
			}else if(msg_id==eJobDetail){
				obj = new ApiDataAck.AckJobDetail();
			}else if(msg_id==eEnterprise){
				obj = new ApiDataAck.AckEnterprise();
			}else if(msg_id==eLogin){
				obj = new ApiDataAck.AckLogin();
			}else if(msg_id==eRegister){
				obj = new ApiDataAck.AckRegister();
			}else if(msg_id==eUserInfo){
				obj = new ApiDataAck.AckUserInfo();
			}else if(msg_id==eUpdateInfo){
				obj = new ApiDataAck.AckUpdateInfo();
			}else if(msg_id==eMyCollect){
				obj = new ApiDataAck.AckMyCollect();
			}else if(msg_id==eCollectJob){
				obj = new ApiDataAck.AckCollectJob();
			}else if(msg_id==eMyJob){
				obj = new ApiDataAck.AckMyJob();
			}else if(msg_id==eApplyJob){
				obj = new ApiDataAck.AckApplyJob();
			}else if(msg_id==eSocialize){
				obj = new ApiDataAck.AckSocialize();
			}else if(msg_id==eJobListMap){
				obj = new ApiDataAck.AckJobListMap();
			}else if(msg_id==eMyReceipt){
				obj = new ApiDataAck.AckMyReceipt();
			}else if(msg_id==eReceiptDetail){
				obj = new ApiDataAck.AckReceiptDetail();
			}else if(msg_id==eReceiptAccept){
				obj = new ApiDataAck.AckReceiptAccept();
			}else if(msg_id==eVertification){
				obj = new ApiDataAck.AckVertification();
			}else if(msg_id==eResetPassword){
				obj = new ApiDataAck.AckResetPassword();
			}else if(msg_id==ePersonalRecommand){
				obj = new ApiDataAck.AckPersonalRecommand();
			}else if(msg_id==eMyRecommend){
				obj = new ApiDataAck.AckMyRecommend();
			}else if(msg_id==eLatestCompany){
				obj = new ApiDataAck.AckLatestCompany();
			}else if(msg_id==eConstellation){
				obj = new ApiDataAck.AckConstellation();
			}else if(msg_id==eNoticeCenter){
				obj = new ApiDataAck.AckNoticeCenter();
			}
		}
		// obj stays null only for an id outside the known ones, and then null is returned.
		if(obj!=null){
			// Each field is copied only when its key is present, so otherwise whatever the ack
			// object already holds stays; result receives the possibly wrapped text, not the raw
			// value.
			if(!jo.isNull("status")) obj.status = status;
			if(!jo.isNull("result")) obj.result = result;
			if(!jo.isNull("msg")) obj.msg = msg;
		}
		
		return obj;
	}
}
