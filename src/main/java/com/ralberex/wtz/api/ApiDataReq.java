/*
 * Defines request objects, each a nested subclass of ReqBase whose public fields are filled by a
 * constructor or a set method and then turned into a key-value map by getParamsMap. A field goes
 * into the map only when it is non-null, so callers leave optional parameters out by leaving them
 * null. Most keys equal the field names, but a few differ, such as job_id sent as jobId and
 * user_name's password field sent as pass. Every map method builds a new HashMap on each call, so
 * a returned map does not change when the request's fields change later. ReqUpdateInfo is the only
 * type that overrides getFilesMap; it moves poster out of the parameters and into that second map.
 */
package com.ralberex.wtz.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Only a container for the nested static request types; it holds no state of its own.
 */
public class ApiDataReq {
	/*------------------------------base request define----------------------*/
	public static class ReqBase{
		/**
		 * Starts null, and no getParamsMap or getFilesMap in this file puts it into a map.
		 */
		public Integer req_action = null;
		
		/**
		 * Builds a new empty map on each call; ReqIndustryList overrides it but returns the same
		 * empty result.
		 */
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			return params;
		}
		
		/**
		 * Second map, kept apart from the parameters; its keys are form names and its values are
		 * Strings, and only ReqUpdateInfo adds an entry.
		 */
		public Map<String, String> getFilesMap(){
			Map<String, String> params = new HashMap<String, String>();
			return params;
		}
	}
	
	/*---------------------------------request define---------------------------------------*/
	public static class ReqJobDetail extends ReqBase{
		public Long job_id;
		
		public ReqJobDetail(){}
		
		public ReqJobDetail(Long jobId){
			this.set(jobId);
		}
		
		public void set(Long jobId){
			this.job_id = jobId;
		}
		
		/**
		 * The key is "jobId", not the field name; for example, new ReqJobDetail(42L) gives
		 * {jobId=42}, and a null id gives {}.
		 */
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			if(job_id != null){
				params.put("jobId", job_id);
			}
			
			return params;
		}
	}
	
	/**
	 * Carries only the session; when it is null, an empty map is produced.
	 */
	public static class ReqConstellation extends ReqBase{
		public String session;
		
		public ReqConstellation(){}
		
		public void set(String session){
			this.session = session;
		}
		
		public ReqConstellation(String session){
			this.set(session);
		}
		
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			if(session != null){
				params.put("session", session);
			}
			
			return params;
		}
	}
	
	/**
	 * Each coordinate is checked on its own, so one can be sent without the other; for example,
	 * longitude 121.5 with latitude null gives {longitude=121.5}.
	 */
	public static class ReqLatestCompany extends ReqBase{
		public Double longitude;
		public Double latitude;
		
		public ReqLatestCompany(){}
		
		public ReqLatestCompany(Double longitude,Double latitude){
			this.set(longitude,latitude);
		}
		
		public void set(Double longitude,Double latitude){
			this.longitude = longitude;
			this.latitude = latitude;
		}
		
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			if(longitude != null){
				params.put("longitude", longitude);
			}
			if(latitude != null){
				params.put("latitude", latitude);
			}
			
			return params;
		}
	}
	
	/**
	 * Same single-session shape as ReqConstellation, with the same "session" key.
	 */
	public static class ReqMyRecommend extends ReqBase{
		public String session;
		
		public ReqMyRecommend(){}
		
		public void set(String session){
			this.session = session;
		}
		
		public ReqMyRecommend(String session){
			this.set(session);
		}
		
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			if(session != null){
				params.put("session", session);
			}
			
			return params;
		}
	}

	/**
	 * Session and coordinates are each optional; all three keys equal the field names.
	 */
	public static class ReqPersonalRecommand extends ReqBase{
		public String session;
		public Double longitude;
		public Double latitude;
		
		public ReqPersonalRecommand(){}
		
		public ReqPersonalRecommand(String session,Double longitude,Double latitude){
			this.set(session,longitude,latitude);
		}
		
		public void set(String session,Double longitude,Double latitude){
			this.session = session;
			this.longitude = longitude;
			this.latitude = latitude;
		}
		
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			if(session != null){
				params.put("session", session);
			}
			
			if(longitude != null){
				params.put("longitude", longitude);
			}
			
			if(latitude != null){
				params.put("latitude", latitude);
			}
			
			return params;
		}
	}
	
	public static class ReqResetPassword extends ReqBase{
		public String phone;
		public String password;
		public String code;
		
		public ReqResetPassword(){}
		
		public ReqResetPassword(String phone,String password,String code){
			this.set(phone, password, code);
		}
		
		public void set(String phone,String password,String code){
			this.phone = phone;
			this.password = password;
			this.code = code;
		}
		
		/**
		 * Copies phone, password and code into the map exactly as they were stored, each only when
		 * non-null.
		 */
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			if(phone != null){
				params.put("phone", phone);
			}
			if(password != null){
				params.put("password", password);
			}
			if(code != null){
				params.put("code", code);
			}
			return params;
		}
	}
	
	/**
	 * The type field is a primitive int, so it can never be null; zero stands for "absent"
	 * instead.
	 */
	public static class ReqVertification extends ReqBase{
		public String phone;
		/**
		 * Defaults to 0, both after the no-arg constructor and after the one-argument constructor,
		 * which leaves it untouched.
		 */
		public int type;
		
		public ReqVertification(){}
		
		public ReqVertification(String phone){
			this.set(phone);
		}
		
		/**
		 * Assigns both fields directly because set only takes the phone; there is no setter for
		 * type.
		 */
		public ReqVertification(String phone,int type){
			this.phone = phone;
			this.type = type;
		}
		
		public void set(String phone){
			this.phone = phone;
		}
		
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			if(phone != null){
				params.put("phone", phone);
			}
			// Zero is filtered out, so a type of 0 can never be sent; for example, ("p", 2) gives
			// {phone=p, type=2}, and ("p") gives {phone=p}.
			if(type != 0){
				params.put("type", type);
			}
			return params;
		}
	}

	/**
	 * Has only the one-argument constructor, so city_id must be supplied at creation, although
	 * null is still accepted.
	 */
	public static class ReqNoticeCenter extends ReqBase{
		public Long city_id;
		
		public ReqNoticeCenter(Long city_id){
			this.city_id = city_id;
		}
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			if(city_id != null){
				params.put("city_id", city_id);
			}
			return params;
		}
	}
	
	/**
	 * Single-session request, built like ReqMyRecommend.
	 */
	public static class ReqMyReceipt extends ReqBase{
		public String session;
		
		public ReqMyReceipt(){}
		
		public ReqMyReceipt(String session){
			this.set(session);
		}
		
		public void set(String session){
			this.session = session;
		}
		
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			if(session != null){
				params.put("session", session);
			}
			
			return params;
		}
	}
	
	/**
	 * Both keys equal the field names, so receipt_id is sent as "receipt_id", unlike job_id.
	 */
	public static class ReqReceiptAccept extends ReqBase{
		public String session;
		public Long receipt_id;
		
		public ReqReceiptAccept(){}
		
		public ReqReceiptAccept(String session,Long receipt_id){
			this.set(session, receipt_id);
		}
		
		public void set(String session,Long receipt_id){
			this.session = session;
			this.receipt_id = receipt_id;
		}
		
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			if(session != null){
				params.put("session", session);
			}
			if(receipt_id != null){
				params.put("receipt_id", receipt_id);
			}
			
			return params;
		}
	}
	
	/**
	 * Same shape as ReqReceiptAccept, but with apply_id as the id key.
	 */
	public static class ReqReceiptDetail extends ReqBase{
		public String session;
		public Long apply_id;
		
		public ReqReceiptDetail(){}
		
		public ReqReceiptDetail(String session,Long apply_id){
			this.set(session, apply_id);
		}
		
		public void set(String session,Long apply_id){
			this.session = session;
			this.apply_id = apply_id;
		}
		
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			if(session != null){
				params.put("session", session);
			}
			if(apply_id != null){
				params.put("apply_id", apply_id);
			}
			
			return params;
		}
	}
	
	/**
	 * Has neither a no-arg constructor nor a set method; all eight fields come from the one
	 * constructor or from direct field writes.
	 */
	public static class ReqSocialize extends ReqBase{
		public String session;
		public Integer operate;
		public Integer type;
		public String token;
		public String valid_time;
		public Long weibo_id;
		public String nick_name;
		public String poster;
		
		public ReqSocialize(String session,Integer operate,Integer type,String token,String valid_time,Long weibo_id,String nick_name,String poster){
			this.session = session;
			this.operate = operate;
			this.type = type;
			this.token = token;
			this.valid_time = valid_time;
			this.weibo_id = weibo_id;
			this.nick_name = nick_name;
			this.poster = poster;
		}
		
		/**
		 * Each of the eight keys equals its field name and is added independently, so any subset
		 * of them may be sent.
		 */
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			if(session != null){
				params.put("session", session);
			}
			
			if(operate != null){
				params.put("operate", operate);
			}
			
			if(type != null){
				params.put("type", type);
			}
			
			if(token != null){
				params.put("token", token);
			}
			
			if(valid_time != null){
				params.put("valid_time", valid_time);
			}
			
			if(weibo_id != null){
				params.put("weibo_id", weibo_id);
			}
			
			if(nick_name != null){
				params.put("nick_name", nick_name);
			}
			
			if(poster != null){
				params.put("poster", poster);
			}
			
			return params;
		}
	}
	
	/**
	 * The constructor takes the session before the job id, and the id is sent as "jobId", as in
	 * ReqJobDetail.
	 */
	public static class ReqApplyJob extends ReqBase{
		public Long job_id;
		public String session;
		
		public ReqApplyJob(){}
		
		public ReqApplyJob(String session,Long job_id){
			this.set(session, job_id);
		}
		
		public void set(String session,Long job_id){
			this.session = session;
			this.job_id = job_id;
		}
		
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			if(session != null){
				params.put("session", session);
			}
			if(job_id != null){
				params.put("jobId", job_id);
			}
			
			return params;
		}
	}
	
	/**
	 * Single-session request, built like ReqMyRecommend.
	 */
	public static class ReqMyJob extends ReqBase{
		public String session;
		
		public ReqMyJob(){}
		
		public ReqMyJob(String session){
			this.set(session);
		}
		
		public void set(String session){
			this.session = session;
		}
		
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			if(session != null){
				params.put("session", session);
			}
			
			return params;
		}
	}
	
	/**
	 * Same fields, argument order and keys as ReqApplyJob; only the type differs.
	 */
	public static class ReqCollectJob extends ReqBase{
		public Long job_id;
		public String session;
		
		public ReqCollectJob(){}
		
		public ReqCollectJob(String session,Long job_id){
			this.set(session, job_id);
		}
		
		public void set(String session,Long job_id){
			this.session = session;
			this.job_id = job_id;
		}
		
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			if(session != null){
				params.put("session", session);
			}
			if(job_id != null){
				params.put("jobId", job_id);
			}
			
			return params;
		}
	}

	/**
	 * Single-session request, built like ReqMyRecommend.
	 */
	public static class ReqMyCollect extends ReqBase{
		public String session;
		
		public ReqMyCollect(){}
		
		public void set(String session){
			this.session = session;
		}
		
		public ReqMyCollect(String session){
			this.set(session);
		}
		
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			if(session != null){
				params.put("session", session);
			}
			
			return params;
		}
	}

	/**
	 * Splits its fields across two maps: text fields go to getParamsMap, and poster goes to
	 * getFilesMap.
	 */
	public static class ReqUpdateInfo extends ReqBase{
		public String session;
		public String field;
		public String value;
		public String old;
		public String poster;
		/**
		 * Neither the constructor nor set assigns this field, and neither map method reads it.
		 */
		public Object toEditView;
		
		public ReqUpdateInfo(){}
		
		public ReqUpdateInfo(String session,String field,String value,String old,String poster){
			this.set(session,field,value,old,poster);
		}
		
		public void set(String session,String field,String value,String old,String poster){
			this.session = session;
			this.field = field;
			this.value = value;
			this.old = old;
			this.poster = poster;
		}
		
		/**
		 * The poster field is left out here on purpose so that it does not appear in both maps.
		 */
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			if(session != null){
				params.put("session", session);
			}
			if(field != null){
				params.put("field", field);
			}
			if(value != null){
				params.put("value", value);
			}
			if(old != null){
				params.put("old", old);
			}
			
			return params;
		}
		
		/**
		 * Overrides the empty default; it returns {poster=value} when poster is set, and an empty
		 * map otherwise.
		 */
		public Map<String, String> getFilesMap(){
			Map<String, String> filesMap = new HashMap<String, String>();
			if(null != poster){
				filesMap.put("poster", poster);
			}
			return filesMap;
		}
	}
	
	/**
	 * Requires the session at construction; there is no no-arg constructor.
	 */
	public static class ReqUserInfo extends ReqBase{
		public String session;
		
		public ReqUserInfo(String session){
			this.session = session;
		}
		
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			if(session != null){
				params.put("session", session);
			}
			
			return params;
		}
	}
	
	public static class ReqRegister extends ReqBase{
		public String user_name;
		public String pass;
		public String phone;
		public String recommend;
		
		public ReqRegister(){}
		
		/**
		 * Argument order is username, phone, password, recommend, which differs from the order of
		 * the field declarations, so callers must follow this order.
		 */
		public ReqRegister(String username,String phone,String password,String recommend){
			this.set(username,phone,password,recommend);
		}
		
		public void set(String username,String phone,String password,String recommend){
			this.phone = phone;
			this.user_name = username;
			this.pass = password;
			this.recommend = recommend;
		}
		
		/**
		 * The password is stored in pass and sent under "pass"; the username is sent under
		 * "user_name".
		 */
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			
			if(user_name != null){
				params.put("user_name", user_name);
			}
			
			if(pass != null){
				params.put("pass", pass);
			}
			
			if(phone != null){
				params.put("phone", phone);
			}
			
			if(recommend != null){
				params.put("recommend", recommend);
			}
			
			return params;
		}
	}
	public static class ReqLogin extends ReqBase{
		public String user_name;
		public String pass;
		public String push;
		
		public ReqLogin(){}
		
		/**
		 * The push value is passed through unchanged as the third argument and sent under "push"
		 * when non-null.
		 */
		public ReqLogin(String username,String password,String push){
			this.set(username,password,push);
		}
		
		public void set(String username,String password,String push){
			this.user_name = username;
			this.pass = password;
			this.push = push;
		}
		
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			
			if(user_name != null){
				params.put("user_name", user_name);
			}
			
			if(pass != null){
				params.put("pass", pass);
			}
			
			if(push != null){
				params.put("push", push);
			}
			
			return params;
		}
	}
	/**
	 * Single-id request; the key "enterprise_id" matches the field name.
	 */
	public static class ReqEnterprise extends ReqBase{
		public Long enterprise_id;
		
		public ReqEnterprise(){}
		
		public ReqEnterprise(Long enterprise_id){
			this.set(enterprise_id);
		}
		
		public void set(Long enterprise_id){
			this.enterprise_id = enterprise_id;
		}
		
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			
			if(enterprise_id != null){
				params.put("enterprise_id", enterprise_id);
			}
			
			return params;
		}
	}
	
	public static class ReqJobList extends ReqBase{
		/**
		 * Sort codes for order_type; ReqJobListMap uses 1 and 2 for the same names, so the
		 * constants of one class must not be used with the other.
		 */
		public static final int eOrderTypeSalary = 0;
		public static final int eOrderTypeDistance = 1;
		/**
		 * Bit flags combined with OR into welfare; for example, eWelfareBitFiveOne |
		 * eWelfareBitAccommodation = 0x01 | 0x04 = 5.
		 */
		public static final int eWelfareBitFiveOne = 0x01;
		public static final int eWelfareBitTwoWeekends = 0x02;
		public static final int eWelfareBitAccommodation = 0x04;
		public static final int eWelfareBitTraffic = 0x08;
		public static final int eWelfareBitDayShift = 0x10;
		public static final int eWelfareBitNightShift = 0x20;
		/**
		 * This 0x40 flag exists only here; ReqJobListMap stops at 0x20.
		 */
		public static final int eWelfareBitDishes = 0x40;
		
		public Long industry_id;
		public Long city_id;
		public Double distance;
		public Long district_id;
		public Integer order_type;
		public Integer welfare;
		public Integer page;
		public Double latitude;
		public Double longitude;
		public String keyword;
		public Integer latest;
		
		public ReqJobList(){}
		
		/**
		 * The constructor takes latitude before longitude and assigns every one of the eleven
		 * fields, with nulls left as they are.
		 */
		public ReqJobList(Long industry_id,Long city_id,Double distance,Long district_id,Integer order_type,
				Integer welfare,Integer page,
				Double latitude,Double longitude,String keword,
				Integer latest){
			this.industry_id = industry_id;
			this.city_id = city_id;
			this.distance = distance;
			this.district_id = district_id;
			this.order_type = order_type;
			this.welfare = welfare;
			this.page = page;
			this.latitude = latitude;
			this.longitude = longitude;
			this.keyword = keword;
			this.latest = latest;
		}
		
		/**
		 * Any subset of the eleven filters may be sent; each key equals its field name, so for
		 * example only page=2 and city_id=7 give {page=2, city_id=7}.
		 */
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			
			if(industry_id != null){
				params.put("industry_id", industry_id);
			}
			
			if(city_id != null){
				params.put("city_id", city_id);
			}
			
			if(distance != null){
				params.put("distance", distance);
			}
			
			if(district_id != null){
				params.put("district_id", district_id);
			}
			
			if(order_type != null){
				params.put("order_type", order_type);
			}
			
			if(welfare != null){
				params.put("welfare", welfare);
			}
			
			if(page != null){
				params.put("page", page);
			}
			
			if(latitude != null){
				params.put("latitude", latitude);
			}
			
			if(longitude != null){
				params.put("longitude", longitude);
			}
			if(keyword != null){
				params.put("keyword", keyword);
			}
			
			if(latest != null){
				params.put("latest", latest);
			}
			
			return params;
		}
	}

	/**
	 * Single-city request; the key "city_id" matches the field name.
	 */
	public static class ReqGetDistrict extends ReqBase{
		public Long city_id;
		
		public ReqGetDistrict(){}
		
		public ReqGetDistrict(Long city_id){
			this.set(city_id);
		}
		
		public void set(Long city_id){
			this.city_id = city_id;
		}
		
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			
			if(city_id != null){
				params.put("city_id", city_id);
			}
			
			return params;
		}
	}
	
	public static class ReqIndustryList extends ReqBase{
		/**
		 * Overrides the base with the same empty result, so this request always sends no
		 * parameters.
		 */
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			
			return params;
		}
	}
	
	/**
	 * Requires the keyword at construction; null is accepted and leaves the map empty.
	 */
	public static class ReqSearchIndustry extends ReqBase{
		public String keyword;
		
		public ReqSearchIndustry(String keyword){
			this.keyword = keyword;
		}
		
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			
			if(keyword != null){
				params.put("keyword", keyword);
			}
			
			return params;
		}
	}
	
	public static class ReqJobListMap extends ReqBase{
		/**
		 * Values are shifted by one from ReqJobList: salary is 1 here but 0 there, and distance is
		 * 2 here but 1 there.
		 */
		public static final int eOrderTypeSalary = 1;
		public static final int eOrderTypeDistance = 2;
		public static final int eWelfareBitFiveOne = 0x01;
		public static final int eWelfareBitTwoWeekends = 0x02;
		public static final int eWelfareBitAccommodation = 0x04;
		public static final int eWelfareBitTraffic = 0x08;
		public static final int eWelfareBitDayShift = 0x10;
		public static final int eWelfareBitNightShift = 0x20;
		
		public Long industry_id;
		public Long city_id;
		public Double distance;
		public Long district_id;
		public Integer order_type;
		public Integer welfare;
		public Integer page;
		public Double latitude;
		public Double longitude;
		public String keyword;
		public Integer latest;
		
		public ReqJobListMap(){}
		
		/**
		 * Copies all eleven filter fields from other, sharing references to its immutable wrapper
		 * and String values; req_action is not copied, and a null other throws
		 * NullPointerException.
		 */
		public void set(ReqJobListMap other){
			this.industry_id = other.industry_id;
			this.city_id = other.city_id;
			this.distance = other.distance;
			this.district_id = other.district_id;
			this.order_type = other.order_type;
			this.welfare = other.welfare;
			this.page = other.page;
			this.latitude = other.latitude;
			this.longitude = other.longitude;
			this.keyword = other.keyword;
			this.latest = other.latest;
		}
		
		/**
		 * Same parameter order as the ReqJobList constructor, with latitude before longitude.
		 */
		public ReqJobListMap(Long industry_id,Long city_id,Double distance,Long district_id,Integer order_type,
				Integer welfare,Integer page,
				Double latitude,Double longitude,String keword,
				Integer latest){
			this.industry_id = industry_id;
			this.city_id = city_id;
			this.distance = distance;
			this.district_id = district_id;
			this.order_type = order_type;
			this.welfare = welfare;
			this.page = page;
			this.latitude = latitude;
			this.longitude = longitude;
			this.keyword = keword;
			this.latest = latest;
		}
		
		/**
		 * Uses the same keys and null filtering as ReqJobList.getParamsMap; only the meaning of
		 * the order_type values differs.
		 */
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			
			if(industry_id != null){
				params.put("industry_id", industry_id);
			}
			
			if(city_id != null){
				params.put("city_id", city_id);
			}
			
			if(distance != null){
				params.put("distance", distance);
			}
			
			if(district_id != null){
				params.put("district_id", district_id);
			}
			
			if(order_type != null){
				params.put("order_type", order_type);
			}
			
			if(welfare != null){
				params.put("welfare", welfare);
			}
			
			if(page != null){
				params.put("page", page);
			}
			
			if(latitude != null){
				params.put("latitude", latitude);
			}
			
			if(longitude != null){
				params.put("longitude", longitude);
			}
			if(keyword != null){
				params.put("keyword", keyword);
			}
			
			if(latest != null){
				params.put("latest", latest);
			}
			
			return params;
		}
	}
	
	/**
	 * Keyword request like ReqSearchIndustry, but it also has a no-arg constructor and a setter.
	 */
	public static class ReqSearchCity extends ReqBase{
		public String keyword;
		
		public ReqSearchCity(){}
		
		public ReqSearchCity(String keyword){
			this.set(keyword);
		}
		
		public void set(String keyword){
			this.keyword = keyword;
		}
		
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			
			if(keyword != null){
				params.put("keyword", keyword);
			}
			
			return params;
		}
	}
	
	/**
	 * Requires city_id at construction and sends it only when non-null.
	 */
	public static class ReqHotIndustry extends ReqBase{
		public Long city_id;
		
		public ReqHotIndustry(Long city_id){
			this.city_id = city_id;
		}
		
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			
			if(city_id != null){
				params.put("city_id", city_id);
			}
			
			return params;
		}
	}
	
	/**
	 * Constructor and set take longitude, then latitude, then session; each key is added only when
	 * its value is non-null.
	 */
	public static class ReqLocation extends ReqBase{
		public Double longitude;
		public Double latitude;
		public String session;
		
		public ReqLocation(){}
		
		public ReqLocation(Double longitude,Double latitude,String session){
			this.set(longitude,latitude,session);
		}
		
		public void set(Double longitude,Double latitude,String session){
			this.longitude = longitude;
			this.latitude = latitude;
			this.session = session;
		}
		
		public Map<String, Object> getParamsMap(){
			Map<String, Object> params = new HashMap<String, Object>();
			
			if(longitude != null){
				params.put("longitude", longitude);
			}
			
			if(latitude != null){
				params.put("latitude", latitude);
			}
			
			if(session != null){
				params.put("session", session);
			}
			return params;
		}
	}
	
}
