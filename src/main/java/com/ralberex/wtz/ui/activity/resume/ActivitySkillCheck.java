/*
 * Lets the user tick basic and technical skills on the cached user-center bean and sends the
 * ticked ids to the server. onCreate reads the bean and builds two sections from its skill arrays,
 * basic first and technical second. Each section is wrapped in a checkbox controller, and all
 * controllers go to one adapter on the list view. A row click writes its isChoice flag into the
 * shared bean and onto the row checkbox. The back button and the hardware back key reset those
 * flags from the ids recorded at start, while OK needs at least one tick, posts both sections and
 * closes.
 */
package com.ralberex.wtz.ui.activity.resume;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.usercenter.IUserCenterService;
import com.ralberex.wtz.http.usercenter.UserCenterService;
import com.ralberex.wtz.http.usercenter.bean.UserCenterBean;
import com.ralberex.wtz.http.usercenter.bean.UserCenterCommon;
import com.ralberex.wtz.http.usercenter.bean.UserCenterInput;
import com.ralberex.wtz.http.usercenter.bean.UserPosterBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.KeyValue;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.Table.TableCheckBoxItem;
import com.ralberex.wtz.widget.Table.TableItemCheckBoxAdapter;
import com.ralberex.wtz.widget.Table.TableItemCheckBoxController;
import com.ralberex.wtz.widget.Table.TableItemsBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 技能证书
 */

public class ActivitySkillCheck extends ActivityBase implements View.OnClickListener
{

	private WTApp app;
	private int num = 2;
	private String mTitle = "技能证书";
	private ListView lv;
	private Button btnOK;
	private ImageButton btnBack;
	private TextView tvActivityTitle;
	private TableItemCheckBoxAdapter adapter;
	private List<TableItemCheckBoxController> controllerList;
	private TableItemsBean itemsBean;
	List<TableItemCheckBoxAdapter.MyCheckBoxListItem> checkBoxList;
	/**
	 * Holds one section before it is copied into a TableItemsBean: its heading, the row labels,
	 * and the checkbox rows in the same order as the labels.
	 */
	public class TableCheckBoxInfo
	{

		List<TableCheckBoxItem> checkBoxItems;
		String title = "";
		List<String> items;
		
		public List<TableCheckBoxItem> getCheckBoxItems()
		{
			return checkBoxItems;
		}
		public void setCheckBoxItems(List<TableCheckBoxItem> checkBoxItems)
		{
			this.checkBoxItems = checkBoxItems;
		}
		public String getTitle()
		{
			return title;
		}
		public void setTitle(String title)
		{
			this.title = title;
		}
		public List<String> getItems()
		{
			return items;
		}
		public void setItems(List<String> items)
		{
			this.items = items;
		}
	}

	/**
	 * Index 0 is the basic section and index 1 the technical one; initInfo fills it and
	 * initTableCheckBoxControllers reads it, so initInfo must run first.
	 */
	private TableCheckBoxInfo[] infoList;
	private UserCenterBean userCenterBean;
	KeyValue kv = new KeyValue();
	
	//基本技能所对应的服务器返回值
	private List<Integer> commonSkillsOriginIds = new ArrayList<Integer>(); 
	//专业技能所对应的服务器返回值
	private List<Integer> technicalSkillsOriginIds = new ArrayList<Integer>(); 
	// ///////////////////////framework/////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.app = WTApp.GetInstance();
		super.setContentView(R.layout.activity_checkbox_tablelist);

		// ////////init/////////

		WTApp.GetInstance().GetLocalGlobalData();

		// The skills are edited in place on this cached bean, so ticks made here are seen by other
		// screens before any save; the back branch of onClick undoes them.
		userCenterBean = LocalGlobalData.getBean();
		// Order matters: initInfo fills infoList, initView finds the list view, the controllers
		// are built from infoList, and the adapter needs both the controllers and the list view.
		initInfo();
		initView();
		initTableCheckBoxControllers();
		initTableCheckBoxAdapter();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivitySkillCheck"); // 统计页面
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivitySkillCheck");
	}

	@Override
	public void onBackPressed()
	{
		// Sends the hardware back key through the back-button branch, so unsaved ticks on the
		// shared bean are rolled back the same way.
		onClick(btnBack);
	}

	// /////////////////////////////////logic/////////////////////////////////
	
	//init
	public void initView()
	{
		lv = (ListView) findViewById(R.id.lv_list);
		tvActivityTitle = (TextView) findViewById(R.id.activity_title);
		tvActivityTitle.setText(mTitle);

		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		
		btnOK = (Button) findViewById(R.id.btn_ok);
		btnOK.setOnClickListener(this);
		
	}
	
	public void initTableCheckBoxAdapter()
	{
		adapter = new TableItemCheckBoxAdapter();
		adapter.setCtx(this);
		adapter.setControllerList(controllerList);

		lv.setAdapter(adapter);
	}
	
	//set和get
	public int getNum()
	{
		return num;
	}


	public void setNum(int num)
	{
		this.num = num;
	}


	public String getmTitle()
	{
		return mTitle;
	}


	public void setmTitle(String mTitle)
	{
		this.mTitle = mTitle;
	}

	
	
	public void initTableCheckBoxControllers()
	{
		controllerList = new ArrayList<TableItemCheckBoxController>();
		// One controller per section, in infoList order, so basic skills are listed above
		// technical ones.
		for (int i = 0; i < infoList.length; i++)
		{
			TableItemCheckBoxController controller = new TableItemCheckBoxController();
			controller.setCtx(this);
			
			TableItemsBean bean = new TableItemsBean();
			
			bean.setCheckBoxItems(infoList[i].getCheckBoxItems());
			
			// 转型
			bean.setItems(toArray(infoList[i].getItems()));
			bean.setTitle(infoList[i].getTitle());
			controller.setBean(bean);

			controllerList.add(controller);
		}
	}

	public String[] toArray(List<String> list)
	{
		int size = list.size();
		return list.toArray(new String[size]);
	}

	/**
	 * A skill with isChoice above zero starts checked and its id goes into the matching origin
	 * list. For example, a basic skill with id 5 and isChoice 1 shows ticked and adds 5 to
	 * commonSkillsOriginIds.
	 */
	public void initInfo()
	{
		UserCenterCommon[] technicalSkills = userCenterBean.getResult().getTechnicalSkills();//专业技能
		UserCenterCommon[] commonSkills = userCenterBean.getResult().getCommonsSkills();//基本技能
		//技能有2项，基本技能和专业技能
		infoList = new TableCheckBoxInfo[2];

		List<TableCheckBoxItem> items,items2;
		items = new ArrayList<TableCheckBoxItem>();
		items2 = new ArrayList<TableCheckBoxItem>();

		TableCheckBoxInfo info = new TableCheckBoxInfo();
		info.setTitle("基本技能");
		
		// /////////////init commonSkills
		List<String> itemList = new ArrayList<String>(commonSkills.length);
		for (UserCenterCommon com : commonSkills)
		{
			itemList.add(com.getName());
			TableCheckBoxItem tt = new TableCheckBoxItem();
			tt.setTitle(com.getName());
			tt.setId(com.getId());
			if(com.getIsChoice()>0){
				commonSkillsOriginIds.add(com.getId());
				tt.setIsChecked(true);
			}
			else{
				tt.setIsChecked(false);
			}
			items.add(tt);
		}
		info.setItems(itemList);
		info.setCheckBoxItems(items);
		infoList[0] = info;
		//所选技能和其id需要设初始值
		//如果有选择则记录选择值id以作btnBack之用	
		
		// /////////////init technicalSkills
		info = new TableCheckBoxInfo();
		info.setTitle("专业技能");
		itemList = new ArrayList<String>(technicalSkills.length);
		for (UserCenterCommon com : technicalSkills)
		{
			itemList.add(com.getName());
			TableCheckBoxItem tt = new TableCheckBoxItem();
			tt.setTitle(com.getName());
			tt.setId(com.getId());
			if(com.getIsChoice()>0){
				technicalSkillsOriginIds.add(com.getId());
				tt.setIsChecked(true);
			}
			else{
				tt.setIsChecked(false);
			}
			items2.add(tt);
		}
		info.setItems(itemList);
		info.setCheckBoxItems(items2);
		infoList[1] = info;		
	}
	
	/**
	 * 在用户选择技能证书列表项的时候所发生的事件
	 * @param kv
	 */
	public void onSyncWithField(KeyValue kv)
	{
		// Both arrays are scanned, so the new flag lands in whichever array holds the clicked id,
		// and in both if the id appears in both.
		UserCenterCommon[] technicalSkills = userCenterBean.getResult().getTechnicalSkills();//专业技能
		for (UserCenterCommon com : technicalSkills)
		{
			if(com.getId()==kv.getId())
				com.setIsChoice(kv.getValue());
		}
		
		UserCenterCommon[] commonSkills = userCenterBean.getResult().getCommonsSkills();//基本技能
		for (UserCenterCommon com : commonSkills)
		{
			if(com.getId()==kv.getId())
				com.setIsChoice(kv.getValue());
		}		
		userCenterBean.getResult().getEducation();
		
		// Mirrors the value onto each adapter row with that id, so an id of 7 with value 0
		// unchecks row 7.
		List<TableItemCheckBoxAdapter.MyCheckBoxListItem> l = adapter.getCheckBoxListItems();
		for(TableItemCheckBoxAdapter.MyCheckBoxListItem it : l)
		{
			if(it.getId()==kv.getId())
				it.getCb().setChecked(kv.getValue()>0?true:false);
		}
	}
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		
		// Views with a tag are treated as list rows. The tag is used to find the CheckBox inside
		// the clicked view, and that CheckBox's tag must parse as an integer id or parseInt
		// throws. Its state after the click becomes value 1 or 0.
		if (v.getTag() != null)
		{
			CheckBox cb = (CheckBox)v.findViewWithTag(v.getTag());
			kv.setKey(cb.getText().toString());
			kv.setId(Integer.parseInt(cb.getTag().toString()));
			kv.setValue(cb.isChecked()?1:0);
			onSyncWithField(kv);
		}
		
		final int id = v.getId();
		switch (id)
		{
		// Every skill is reset to 1 or 0 by whether its id is in the origin list, so a skill
		// ticked and then unticked here ends as it began.
		case R.id.btn_back:
			//恢复以前的状态  因为在这里编辑了专业技能和基本技能，所以只有在用户没有确认的情况下才去恢复专业技能和基本技能
			UserCenterCommon[] commonSkills = userCenterBean.getResult().getCommonsSkills();//基本技能
			for (UserCenterCommon com : commonSkills)
			{
				if (commonSkillsOriginIds.contains(com.getId()))
					com.setIsChoice(1);//之前选择了
				else
					com.setIsChoice(0);//之前没有选择
			}

			UserCenterCommon[] technicalSkills = userCenterBean.getResult().getTechnicalSkills();//专业技能
			for (UserCenterCommon com : technicalSkills)
			{
				if (technicalSkillsOriginIds.contains(com.getId()))
					com.setIsChoice(1);//之前选择了
				else
					com.setIsChoice(0);//之前没有选择
			}
			this.finish();
			break;
		case R.id.btn_ok:
			
			// Returning here keeps the screen open so the user can tick a skill.
			if (!checkSkillSave()){
				Util.Tip(this, "至少选择一项技能");
				return;
			}
			else
			{
				// The update requests are asynchronous; finish runs right after sending, and each
				// success callback also calls finish.
				onHttpSkillSave();
				this.finish();
			}
			break;
		}
	}
	
	/**
	 * Returns true when any row in either section is checked; the id string it builds, such as
	 * "3,7", is only tested for emptiness.
	 */
	private boolean checkSkillSave()
	{
		String value = "";
		List<TableItemCheckBoxAdapter.MyCheckBoxListItem> l = adapter.getCheckBoxListItems();
		for (TableItemCheckBoxAdapter.MyCheckBoxListItem it : l)
		{
			if (it.getCb().isChecked())
			{
				if (value.equals(""))
				{
					value += it.getId();
				}
				else
				{
					value += "," + it.getId();
				}
			}
		}
		
		if(value.length()==0)
			return false;
		else
			return true;
	}
	
	/**
	 * Sends the checked ids of the basic section under common_skill and those of the technical
	 * section under technical_skill, each as a comma list, so ids 3, 7 and 12 give "3,7,12". The
	 * bean is flagged changed as soon as the requests are sent, not when they succeed.
	 */
	public void onHttpSkillSave()
	{
		String field = "technical_skill";

		String value = "";
		String commonValue = "";
		List<Integer> commonIds = new ArrayList<Integer>();
		for (UserCenterCommon com : userCenterBean.getResult().getCommonsSkills())
			commonIds.add(com.getId());

		List<TableItemCheckBoxAdapter.MyCheckBoxListItem> l = adapter.getCheckBoxListItems();
		for (TableItemCheckBoxAdapter.MyCheckBoxListItem it : l)
		{
			if (it.getCb().isChecked())
			{
				if (commonIds.contains(it.getId()))
				{
					commonValue += (commonValue.equals("") ? "" : ",") + it.getId();
				}
				else if (value.equals(""))
				{
					value += it.getId();
				}
				else
				{
					value += "," + it.getId();
				}
			}
		}
		// A section with no ticks is still sent with an empty value; with only technical skills
		// ticked, common_skill gets "".
		onSyncWithField("common_skill", commonValue);
		onSyncWithField(field, value);
		WTApp.GetInstance().setIsBeanChanged(true);
	}

	/**
	 * Posts one field and value with the current session through a new UserCenterService; the
	 * activity finishes when the server reports success.
	 */
	public void onSyncWithField(String field,String value)
	{
		UserCenterService service = new UserCenterService();
		
		WTApp.GetInstance().GetLocalGlobalData();
		LocalGlobalData.getBean();
		
		service.setiUserCenterService(new IUserCenterService()
		{
			
			@Override
			public void onUserCenterOK(UserCenterBean bean)
			{
				ActivitySkillCheck.this.finish();
			}
			
			@Override
			public void onUserCenterFail(String strMess)
			{
				
			}

			@Override
			public void onUserPosterOK(UserPosterBean bean)
			{
				
			}
		});
		
		UserCenterInput input = new UserCenterInput();
		input.setSession(WTApp.GetInstance().getSession());
		input.setField(field);
		input.setValue(value);
		
		service.onUpdateInfo(input);
	}
}
