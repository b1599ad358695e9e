/*
 * Shows one enterprise's detail screen: name, address, distance, description, up to three photos,
 * its job list and its comments with an average rating. onCreate builds the views and, when WTApp
 * holds an enterprise id above zero, getCompanyDetail asks EnterpriseDetailService for the detail
 * using the user's chosen coordinates. The answer comes back through onGetEnterpriseDetail or
 * onEnterpriseFail and fills the views and both list adapters. Adding a comment first runs a
 * session check whose callback opens either the comment form or the login screen, and a form
 * result carrying an "eva" extra reloads the detail.
 */
package com.ralberex.wtz.ui.activity.company;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.enterprise.EnterpriseDetailService;
import com.ralberex.wtz.http.enterprise.IEnterpriseDetailService;
import com.ralberex.wtz.http.enterprise.bean.CommentRankBean;
import com.ralberex.wtz.http.enterprise.bean.EnterpriseComment;
import com.ralberex.wtz.http.enterprise.bean.EnterpriseCommentBean;
import com.ralberex.wtz.http.enterprise.bean.EnterpriseDetailBean;
import com.ralberex.wtz.http.enterprise.bean.EnterpriseInfo;
import com.ralberex.wtz.http.enterprise.bean.EnterpriseJobList;
import com.ralberex.wtz.http.session.ISessionService;
import com.ralberex.wtz.http.session.SessionCheckBean;
import com.ralberex.wtz.http.session.SessionCheckService;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.ui.activity.defaul.ImagePagerActivity;
import com.ralberex.wtz.ui.activity.jobdetail.ActivityJobDetail2;
import com.ralberex.wtz.ui.activity.users.ActivityLogin;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.util.lazyloader.cache.ImageLoader;
import com.ralberex.wtz.widget.CircularImage;
import com.ralberex.wtz.widget.CollapsibleTextView;
import com.ralberex.wtz.widget.ListViewForScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Serves as the callback target for three sources: the enterprise detail service, taps on job rows
 * and the session check. onClick is overridden and views register this activity as their click
 * listener, though OnClickListener is not in this implements list, so that type must come through
 * ActivityBase.
 */
public class ActivityEnterpriseDetail extends ActivityBase implements
		IEnterpriseDetailService, AdapterView.OnItemClickListener ,ISessionService{
	private int EId = 5100;
	private FinalBitmap fb;
	private WTApp app;
	private PullToRefreshScrollView psv;
	/** 职位列表 */
	private ListViewForScrollView lvJobDetail;
	/** 工作列表的适配器 */
	private AdapterEnterpriseJobItem adapter;
	/** 职位所属的公司名称 */
	private TextView tvCompany;
	/** 中介标识 */
	private TextView tv_signature;
	/** 公司地址 */
	private TextView tvAddress;
	/** 公司距离 **/
	private TextView tvDistance;
	/** 公司说明 **/
	private CollapsibleTextView tvDescription;
	/** 公司照片**/
	private ImageView imgPhoto;
	/**公司评论列表**/
	private List<EnterpriseComment> enterpriseCommentList = new ArrayList<EnterpriseComment>();
	
	private ListViewForScrollView lv_comment;
	private DataAdapter dataAdapter;
	private ImageView iv_comment_add;
	
	private LinearLayout ll_comment;
	private RatingBar rb_comment;
	private TextView tv_comment;
	private TextView tv_comment_more;
	/**公司照片**/
	private LinearLayout ll_company_pic;
	private ImageView iv_company_pic1;
	private ImageView iv_company_pic2;
	private ImageView iv_company_pic3;
	
	private String companyName = "";
	private String companyAddress = "";
	private String companyDistance = "";
	/**
	 * Photo URLs from the last detail response, null until one arrives; onClick hands the whole
	 * array to imageBrower.
	 */
	private String[] images;
	
	/**
	 * Its length of three caps how many photos setEnterpriseInfo fills, whatever the response
	 * holds.
	 */
	private ImageView[] companyPics = new ImageView[3];	
	ImageLoader mImageLoader;// 用来加载图片的工具
	/** 默认的头部图像 */
	Bitmap mBmpHeadDefault;
	/**
	 * Average rating taken from the last detail that had comments; it goes to the full comment
	 * screen and stays 0 if no comments have arrived yet.
	 */
	private float rank = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_enterprise1);
		initView();
		app = WTApp.GetInstance();

		// Without a positive id no request is sent and the screen keeps its empty layout.
		if (app.getEnterpriseId() > 0) {
			getCompanyDetail(app.getEnterpriseId());
		}
	}

	/**
	 * Sends the detail request with this activity as the callback, so the result arrives later in
	 * onGetEnterpriseDetail or onEnterpriseFail. onActivityResult calls it again to refresh after
	 * a comment is posted.
	 */
	public void getCompanyDetail(int enterpriseId) {
		// 获取用户选择的经纬度
		LocalGlobalData.MyGeoInfo geoInfo = app.GetLocalGlobalData()
				.getM_geoinfo_chosed();

		EnterpriseDetailService service = new EnterpriseDetailService();
		service.setiEnterpriseDetailService(this);
		service.getJobDetailByJobid(geoInfo.getLatitude(),
				geoInfo.getLongitude(), enterpriseId);
	}

	/**
	 * Must run before any request goes out, since the response callbacks write into the views and
	 * adapters created here. FinalBitmap loads the company photos while mImageLoader loads the
	 * commenters' posters.
	 */
	public void initView() {
		fb = FinalBitmap.create(this);// 初始化FinalBitmap模块

		mImageLoader = new ImageLoader(this, null, 2,
				0.125f);

		psv = (PullToRefreshScrollView) findViewById(R.id.sv1);
		// Pull-to-refresh is switched off, so the scroll view only scrolls and never triggers a
		// reload.
		psv.setMode(PullToRefreshBase.Mode.DISABLED);

		lvJobDetail = (ListViewForScrollView) findViewById(R.id.lv_job);
		adapter = new AdapterEnterpriseJobItem();
		adapter.setInflater(LayoutInflater.from(this));
		adapter.setCtx(this);
		lvJobDetail.setAdapter(adapter);
		lvJobDetail.setOnItemClickListener(this);

		tvCompany = (TextView) findViewById(R.id.tv_company_name);
		tv_signature = (TextView) findViewById(R.id.tv_signature);

		tvAddress = (TextView) findViewById(R.id.tv_address);

		tvDistance = (TextView) findViewById(R.id.tv_distance);
		tvDescription = (CollapsibleTextView) findViewById(R.id.tv_description);

		imgPhoto = (ImageView) findViewById(R.id.img_enterprise);
		
		lv_comment = (ListViewForScrollView) findViewById(R.id.lv_comment);
		dataAdapter = new DataAdapter();
		lv_comment.setAdapter(dataAdapter);
		
		iv_comment_add = (ImageView) findViewById(R.id.iv_comment_add);
		iv_comment_add.setOnClickListener(this);
		
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		rb_comment = (RatingBar) findViewById(R.id.rb_comment);
		tv_comment = (TextView) findViewById(R.id.tv_comment);
		tv_comment_more = (TextView) findViewById(R.id.tv_comment_more);
		tv_comment_more.setOnClickListener(this);
		
		ll_company_pic = (LinearLayout) findViewById(R.id.ll_company_pic);
		iv_company_pic1 = (ImageView) findViewById(R.id.iv_company_pic1);
		iv_company_pic2 = (ImageView) findViewById(R.id.iv_company_pic2);
		iv_company_pic3 = (ImageView) findViewById(R.id.iv_company_pic3);
		// Kept in an array so setEnterpriseInfo can fill photo slots by index.
		companyPics[0] = iv_company_pic1;
		companyPics[1] = iv_company_pic2;
		companyPics[2] = iv_company_pic3;
		
		iv_company_pic1.setOnClickListener(this);
		iv_company_pic2.setOnClickListener(this);
		iv_company_pic3.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.iv_company_pic1:
			imageBrower(0,images);
			break;
		case R.id.iv_company_pic2:
			imageBrower(1,images);
			break;
		case R.id.iv_company_pic3:
			imageBrower(2,images);
			break;
		case R.id.ll_comment_more:
		case R.id.tv_comment_more:
			Bundle bundle = new Bundle();
			bundle.putInt("enterpriseId", app.getEnterpriseId());
			bundle.putFloat("rank", rank);
			startA(ActivityEnterPriseCommentDetail.class, bundle, false, true);
			break;
		// Adding a comment needs a logged-in session; the answer comes back in onSessionCheck or
		// onSessionCheckFail.
		case R.id.iv_comment_add://判断Session是否有效
			SessionCheckService sessionCheckService = new SessionCheckService();
			sessionCheckService.setiSessionService(this);
			
			sessionCheckService.onSessionCheck(WTApp.GetInstance().getSession());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Copies every URL, not only the three shown, so the pager can page through all photos,
	 * starting at the tapped position, passed under image_urls and image_index.
	 */
	private void imageBrower(int position, String[] urls) {
		Intent intent = new Intent(this,ImagePagerActivity.class);
		ArrayList<String> imageUrls = new ArrayList<String>();
		for (int i = 0; i < urls.length; i++) {
			imageUrls.add(urls[i]);
		}
		intent.putExtra("image_urls", imageUrls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}
	
	@Override
	public void onGetEnterpriseDetail(EnterpriseDetailBean obj) {
		List<EnterpriseJobList> jobLists = new ArrayList<EnterpriseJobList>();
		EnterpriseJobList[] mArray = obj.getResult().getEnterpriseJobLists();
		for (EnterpriseJobList item : mArray) {
			jobLists.add(item);
		}
		EnterpriseInfo info = obj.getResult().getEnterpriseInfo();
		setEnterpriseInfo(info);
		adapter.appendData(jobLists);
		adapter.notifyDataSetChanged();
		
		EnterpriseComment[] enterpriseComments = obj.getResult().getEnterpriseComments();
		if (enterpriseComments == null || enterpriseComments.length == 0) {
			rb_comment.setVisibility(View.GONE);
			ll_comment.setVisibility(View.GONE);
			tv_comment.setText("暂无评论");
		}else{
			// Cleared first so a reload after posting a comment does not show earlier entries
			// twice.
			enterpriseCommentList.clear();
			for (EnterpriseComment enterpriseComment : enterpriseComments) {
				enterpriseCommentList.add(enterpriseComment);
			}
			dataAdapter.notifyDataSetChanged();
			// rank changes only in this branch, so a response without comments leaves the previous
			// value in place.
			rank = info.getRank();
			rb_comment.setRating(rank);
			tv_comment.setText(rank + "分");
			rb_comment.setVisibility(View.VISIBLE);
			ll_comment.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onEnterpriseFail(String errMsg) {
		// Shows the service's error text as a tip; views already filled keep their content.
		Util.Tip(ActivityEnterpriseDetail.this, errMsg);
	}

	/**
	 * Required by IEnterpriseDetailService; this screen takes no action on comment-list results.
	 */
	@Override
	public void onGetEnterpriseComment(EnterpriseCommentBean enterpriseCommentBean) {
	}

	/**
	 * Required by the same interface; rank results need no handling here.
	 */
	@Override
	public void onCommentRankSuccess(CommentRankBean commentRankBean) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// AdapterEnterpriseJobItem stored the job id as this view's tag; it is read back through
		// its string form, so it must parse as an int or parseInt throws.
		View v_tag = view.findViewById(R.id.v_tag);
		long jobId = Integer.parseInt(v_tag.getTag().toString());
		app.setJobId(jobId);//传入jobid
		
		startA(ActivityJobDetail2.class, true, true);
	}

	/**
	 * Besides filling the header, keeps name, address and distance in fields so onSessionCheck can
	 * pass them to the comment form. getSignature must be non-null since equals is called on it,
	 * and only an exact match shows tv_signature.
	 */
	public void setEnterpriseInfo(EnterpriseInfo info) {
		tvCompany.setText(info.getName());

		if (info.getSignature().equals("中介")) {
			tv_signature.setVisibility(View.VISIBLE);
		} else {
			tv_signature.setVisibility(View.GONE);
		}
		tvDistance.setText(info.getDistance());
		// A null or empty description shows the placeholder text instead of a blank area.
		if (info.getDescription() != null && !info.getDescription().equals("")) {
			tvDescription.setDesc(info.getDescription(),TextView.BufferType.NORMAL);
		}else{
			tvDescription.setDesc("暂无",TextView.BufferType.NORMAL);
		}
		tvAddress.setText(info.getAddress());
		companyName = info.getName();
		companyAddress = info.getAddress();
		companyDistance = info.getDistance();
		images = info.getImages();
		// With no images the photo row is left as laid out. Only as many slots as there are URLs,
		// up to three, are filled and made visible, e.g. two URLs fill slots 0 and 1 and leave
		// slot 2 untouched.
		if (images!= null && images.length!= 0) {
			ll_company_pic.setVisibility(View.VISIBLE);
			// 最多显示companyPics个数的照片
			for (int i = 0; i < images.length && i < companyPics.length; i++) {
				mBmpHeadDefault = ((BitmapDrawable) getResources().getDrawable(
						R.drawable.img_reg_logo)).getBitmap();
				fb.display(companyPics[i],images[i]);
				companyPics[i].setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	//公司评论列表
	private class DataAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Reads the activity's enterpriseCommentList directly, so onGetEnterpriseDetail only
			// needs to refill that list and call notifyDataSetChanged.
			return enterpriseCommentList!=null?enterpriseCommentList.size():0;
		}

		@Override
		public Object getItem(int position) {
			return enterpriseCommentList!=null?enterpriseCommentList.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			// The row position stands in for an id, since comments carry none here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder localViewHolder;
			LayoutInflater inflater = LayoutInflater
			.from(ActivityEnterpriseDetail.this);
			// Rows are recycled: a new row is inflated and its child views cached in a ViewHolder
			// stored as the tag, while a reused row gets its holder back from that tag.
			if (convertView == null) {
				localViewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_enterprise_comment,
						null);
				localViewHolder.iv_poster = (CircularImage) convertView.findViewById(R.id.iv_poster);
				localViewHolder.tv_phone = (TextView) convertView
						.findViewById(R.id.tv_phone);
				localViewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				localViewHolder.tv_evaluation = (TextView) convertView
						.findViewById(R.id.tv_evaluation);
				localViewHolder.rb_comment = (RatingBar) convertView.findViewById(R.id.rb_comment);
				convertView.setTag(localViewHolder);
			} else {
				localViewHolder = (ViewHolder) convertView.getTag();
			}
				mBmpHeadDefault = ((BitmapDrawable) getResources().getDrawable(
						R.drawable.img_reg_logo)).getBitmap();
				// Loads the commenter's poster URL into the circular image, passing the
				// registration logo bitmap as the default image.
				mImageLoader.DisplayImage(
						enterpriseCommentList.get(position).getPoster(),
						localViewHolder.iv_poster, (short) 1,
						mBmpHeadDefault, false);
				localViewHolder.tv_phone.setText(enterpriseCommentList.get(position).getPhone());
				localViewHolder.tv_time.setText(enterpriseCommentList.get(position).getCreated_time());
				localViewHolder.tv_evaluation.setText(enterpriseCommentList.get(position).getEvaluation());
				localViewHolder.rb_comment.setRating(enterpriseCommentList.get(position).getRank());
			return convertView;
		}
	
		class ViewHolder {
			private CircularImage iv_poster;
			private TextView tv_phone,tv_time,tv_evaluation;
			private RatingBar rb_comment;
		}
	}
	
	// 此处为Session是否成功（是否登陆）的判断
	@Override
	public void onSessionCheck(SessionCheckBean bean) {
		// Status 1 means a valid session: the comment form opens with the company data and 1 as
		// its last argument, the same request code onActivityResult checks. Any other status shows
		// a login tip and opens the login screen.
		if (bean.getStatus() == 1) {
			Bundle bundle = new Bundle();
			bundle.putInt("enterpriseId", app.getEnterpriseId());
			bundle.putString("companyName", companyName);
			bundle.putString("companyAddress", companyAddress);
			bundle.putString("companyDistance", companyDistance);
			startA(ActivityEnterpriseComment.class,bundle,false,true,1);
		} else {
			Util.Tip(this, "请您先登录淘职部落！");
			startA(ActivityLogin.class,false,true);
		}
	}
	
	@Override
	public void onSessionCheckFail(String errMsg) {
		// A failed check shows a fixed network tip; errMsg is not shown.
		Util.Tip(this, "网络连接失败，请稍后再试");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result for request 1 whose data carries the eva extra reloads the detail;
		// resultCode is not checked, and a form closed with no data changes nothing.
		if (requestCode == 1 &&data!= null&& data.hasExtra("eva")) {
			getCompanyDetail(app.getEnterpriseId());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end are reported with the same page name in onResume and onPause, so the
		// analytics can pair each visit.
		MobclickAgent.onResume(this);
		// 友盟统计页面开启,pageName为页面名字
		MobclickAgent.onPageStart("ActivityEnterpriseDetail");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// 友盟统计页面关闭,pageName为页面名字
		MobclickAgent.onPageEnd("ActivityEnterpriseDetail");
	}
}
