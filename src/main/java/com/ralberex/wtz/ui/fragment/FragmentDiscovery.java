/*
 * Runs the discovery tab: a table of four tappable rows and two red-dot badges. On resume it reads
 * the shared location counts held on the WTApp singleton and shows each badge when either its post
 * or collect count is nonzero. Tapping the legal aid or tribal circle row zeroes that pair of
 * counts on the same shared object before opening the screen, so the dot is hidden on the next
 * resume. initView must run before showPoints, because showPoints uses the image views that
 * initView looks up.
 */
package com.ralberex.wtz.ui.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableRow;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.location.bean.LocMessage;
import com.ralberex.wtz.ui.activity.legal.ActivityLegalAid;
import com.ralberex.wtz.ui.activity.tribal.ActivityTribalCircleTab;
import com.ralberex.wtz.ui.activity.users.ActivityChiefOnline;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.dialog.AssistantDialog;
import com.ralberex.wtz.widget.dialog.name.IDialogEditCommon;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

public class FragmentDiscovery extends BaseWTZFragment implements View.OnClickListener {
	
	private ImageView iv_legal_point, iv_tribal_point;

	private TableRow legalAidRow,chiefOnlineRow,tribalCircleRow,comingSoonRow;

	/**
	 * This is the same object WTApp holds, not a copy, so the counts cleared in onClick are also
	 * cleared for every other reader of WTApp's locMessage.
	 */
	private LocMessage locMessage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_discovery,container, false);
		initView(v);
		return v;
	}

	@Override
	public void onResume() {
		// The badge views already exist here because onCreateView ran initView earlier in the
		// lifecycle.
		showPoints();
		super.onResume();
		MobclickAgent.onPageStart("FragmentDiscovery");
	}

	/** The red dots, from the counts location.php gave (WTApp.locMessage). */
	public void showPoints() {
		locMessage = WTApp.GetInstance().locMessage;
		// When no counts have arrived yet, both badges keep whatever visibility they already had.
		if(locMessage != null){
			// The dot is hidden only when both counts are zero; for example, post 0 and collect 3
			// shows it.
			if(locMessage.getPost_forum_count() == 0 && locMessage.getCollect_forum_count() == 0){
				iv_legal_point.setVisibility(View.GONE);
			}else{
				iv_legal_point.setVisibility(View.VISIBLE);
			}
			
			if(locMessage.getPost_horde_count() == 0 && locMessage.getCollect_horde_count() == 0){
				iv_tribal_point.setVisibility(View.GONE);
			}else{
				iv_tribal_point.setVisibility(View.VISIBLE);
			}
		}
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FragmentDiscovery");
	}

	public void initView(View v) {
		legalAidRow = (TableRow) v.findViewById(R.id.tr0);
		legalAidRow.setOnClickListener(this);
		tribalCircleRow = (TableRow) v.findViewById(R.id.tr1);
		tribalCircleRow.setOnClickListener(this);
		chiefOnlineRow = (TableRow) v.findViewById(R.id.tr2);
		chiefOnlineRow.setOnClickListener(this);
		comingSoonRow = (TableRow) v.findViewById(R.id.tr3);
		comingSoonRow.setOnClickListener(this);

		iv_legal_point = (ImageView) v.findViewById(R.id.iv_legal_point);
		iv_tribal_point = (ImageView) v.findViewById(R.id.iv_tribal_point);
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
		case R.id.tr0:
			
			// locMessage is only assigned in showPoints, so it stays null until the fragment has
			// resumed at least once with counts available.
			if(locMessage != null){
				locMessage.setCollect_forum_count(0);
				locMessage.setPost_forum_count(0);
			}
			
			startA(ActivityLegalAid.class, false, true);

			break;
		case R.id.tr1:
			if(locMessage != null){
				locMessage.setCollect_horde_count(0);
				locMessage.setPost_horde_count(0);
			}
			startA(ActivityTribalCircleTab.class, false, true);
			break;
		case R.id.tr2:
			startA(ActivityChiefOnline.class, false, true);
			// This row opens the chief-online screen and then the Umeng feedback screen straight
			// after it.
			FeedbackAgent agent = new FeedbackAgent(getActivity());
	        agent.startFeedbackActivity();
			break;
		case R.id.tr3:
			// The fourth row opens no screen and only shows a short coming-soon tip.
			Util.Tip(getContext(), "即将上线，敬请期待...");
			break;
		}
	}
	
  private void showAssistantDialog(){
    	   DisplayMetrics dm = new DisplayMetrics();
           // The dialog is given the display's full width and height in pixels.
           getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
           int width = dm.widthPixels;
           int height = dm.heightPixels;
           
           AssistantDialog assistantDialog = new AssistantDialog(getActivity(), width, height);
   		   // Both callbacks are empty, so an edit result has no effect here.
   		   assistantDialog.setiDialogEditCommon(new IDialogEditCommon() {
   			
   			@Override
   			public void onEditSuccess(String value) {
   				
   			}
   			
   			@Override
   			public void onEditFailed(String msg) {
   				
   			}
   		});
   		
   		Window window = assistantDialog.getWindow();
   		window.setGravity(Gravity.CENTER_VERTICAL);
   		window.setWindowAnimations(R.style.dialogstyle); 
   		assistantDialog.setCancelable(true);
   		assistantDialog.show();
    }
  
  
  
}
