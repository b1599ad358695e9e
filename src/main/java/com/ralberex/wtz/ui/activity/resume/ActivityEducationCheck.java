/*
 * Lets the user pick an education level from the options held in the global user-center bean,
 * shown as one titled group of checkboxes. onCreate builds the screen in this order: group data
 * from the bean, views, one controller per group, then the adapter. Each tagged checkbox click
 * writes the choice into both the bean's education entries and the adapter's checkboxes, clearing
 * every other entry, so the list behaves as single choice. Back restores the choice that was
 * present when the screen opened. OK requires a checked item, then sends the checked ids as the
 * "education" field and closes only after the service reports success.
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
 * 多项选择的表格类的 Activity
 *
 */
public class ActivityEducationCheck extends ActivityBase implements View.OnClickListener, ICheckBoxChecked {

    private ListView lv;
    private TableItemsBean itemsBean;
    private ImageButton btnBack;
    private TextView tvActivityTitle;

    private List<TableCheckBoxInfo> infoList;
    private List<TableItemCheckBoxController> controllerList;
    private TableItemCheckBoxAdapter adapter;
    /**
     * Refreshed from the adapter on every checkbox sync.
     */
    List<TableItemCheckBoxAdapter.MyCheckBoxListItem> checkBoxList;

    /**
     * Only written by onCheckBoxChecked.
     */
    private CheckBox cbPre;
    private Button btnOK;
    private WTApp app;

    private UserCenterBean userCenterBean;

    /**
     * Number of groups initInfo builds, each holding the full option list; it is read only during
     * onCreate, so changing it afterwards does not rebuild the list.
     */
    private int num = 1;        // 列表项数目
    private String mTitle = "学历";   // 标题

    /**
     * Reused for every checkbox click, and overwritten each time.
     */
    KeyValue kv = new KeyValue();
    /**
     * Id of the entry whose isChoice was positive when the list was built. If several are positive
     * the last one wins; it stays 0 if none are.
     */
    private int originId = 0;

    /**
     * 重写onCreate方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = WTApp.GetInstance();
        setContentView(R.layout.activity_checkbox_tablelist);
        WTApp.GetInstance().GetLocalGlobalData();
        // This bean's education array is edited in place by the checkbox sync and by the back
        // button.
        userCenterBean = LocalGlobalData.getBean();
        // The order matters: initInfo needs the bean, the controllers need infoList, and the
        // adapter needs both lv from initView and controllerList.
        initInfo();
        initView();
        initTableCheckBoxControllers();
        initTableCheckBoxAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ActivityEducationCheck");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ActivityEducationCheck");
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the back button's path, so the original choice is restored
        // before closing.
        onClick(btnBack);
    }


    /**
     * 初始化组件
     */
    public void initView() {
        lv = (ListView) findViewById(R.id.lv_list);

        tvActivityTitle = (TextView) findViewById(R.id.activity_title);
        tvActivityTitle.setText(mTitle);

        btnBack = (ImageButton) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);

        btnOK = (Button) findViewById(R.id.btn_ok);
        btnOK.setOnClickListener(this);
    }

    /**
     * 初始化ListView的Adapter
     */
    public void initTableCheckBoxAdapter() {

        // The controllers are handed over after setAdapter, so notifyDataSetChanged makes the
        // ListView query the adapter again.
        this.adapter = new TableItemCheckBoxAdapter();

        adapter.setCtx(this);
        lv.setAdapter(adapter);
        adapter.setControllerList(controllerList);
        adapter.notifyDataSetChanged();
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * 初始化TableCheckBox的Controller
     */
    public void initTableCheckBoxControllers() {

        controllerList = new ArrayList<TableItemCheckBoxController>();

        // Creates one controller per group, each given a bean with the group's checkbox items, its
        // labels as an array, and its title.
        for (int i = 0; i < infoList.size(); i++) {
            TableItemCheckBoxController c = new TableItemCheckBoxController();

            c.setCtx(this);

            TableItemsBean bean = new TableItemsBean();
            bean.setCheckBoxItems(infoList.get(i).getCheckBoxItems());
            bean.setItems(toArray(infoList.get(i).getItems()));
            bean.setTitle(infoList.get(i).getTitle());

            c.setBean(bean);
            controllerList.add(c);
        }
    }

    public String[] toArray(List<String> list) {
        int listSize = list.size();
        return list.toArray(new String[listSize]);
    }

    /**
     * 初始化列表项的个数
     */
    public void initInfo() {
        // Every group gets the full education option list.
        UserCenterCommon[] commons = userCenterBean.getResult().getEducation();
        this.infoList = new ArrayList<TableCheckBoxInfo>(num);
        for (int i = 0; i < num; i++) {
            TableCheckBoxInfo info = new TableCheckBoxInfo();

            info.setTitle("学历");

            List<TableCheckBoxItem> tmpList = new ArrayList<TableCheckBoxItem>();
            // s and tmpList are filled in the same order, so label i and checkbox item i describe
            // the same option.
            List<String> s = new ArrayList<String>(commons.length);
            for (UserCenterCommon common : commons) {
                s.add(common.getName());
                TableCheckBoxItem item = new TableCheckBoxItem();
                item.setTitle(common.getName());
                item.setId(common.getId());
                // Any positive isChoice counts as chosen.
                if (common.getIsChoice() > 0) {
                    originId = common.getId();
                    item.setIsChecked(true);
                } else {
                    item.setIsChecked(false);
                }
                tmpList.add(item);
            }
            info.setItems(s);
            info.setCheckBoxItems(tmpList);
            infoList.add(info);
        }
    }


    /**
     * Makes the selection single choice. The entry whose id matches kv gets kv's value, and every
     * other entry gets 0, first in the bean and then in the adapter's checkboxes. E.g. checking id
     * 5 sets entry 5 to 1 and all others to 0, while unchecking id 5 leaves every entry at 0.
     */
    public void onSyncWithField(KeyValue kv) {
        UserCenterService service = new UserCenterService();
        service.setiUserCenterService(new IUserCenterService() {
            @Override
            public void onUserCenterOK(UserCenterBean bean) {
            }

            @Override
            public void onUserCenterFail(String msg) {
            }

            @Override
            public void onUserPosterOK(UserPosterBean bean) {

            }
        });
        UserCenterCommon[] userCenterCommons = userCenterBean.getResult().getEducation();
        for(UserCenterCommon userCenterCommon: userCenterCommons){
            if (userCenterCommon.getId() == kv.getId()) {
                userCenterCommon.setIsChoice(kv.getValue());
            } else {
                userCenterCommon.setIsChoice(0);
            }
        }
        userCenterBean.getResult().getEducation();

        checkBoxList = adapter.getCheckBoxListItems();
        for (TableItemCheckBoxAdapter.MyCheckBoxListItem item : checkBoxList) {
            if (item.getId() == kv.getId()) {
                item.getCb().setChecked(kv.getValue() > 0);
            } else {
                item.getCb().setChecked(false);
            }
        }



    }

    @Override
    public void onClick(View v) {
        // Tagged views are treated as checkbox rows. The CheckBox is found by the view's own tag,
        // and that tag must hold the option id as a decimal integer, because parseInt throws
        // otherwise.
        super.onClick(v);
        if (v.getTag() != null) {
            CheckBox cb = (CheckBox) v.findViewWithTag(v.getTag());
            kv.setKey(cb.getText().toString());
            kv.setId(Integer.parseInt(cb.getTag().toString()));
            // Checked maps to 1 and unchecked maps to 0.
            kv.setValue(cb.isChecked() ? 1 : 0);
            onSyncWithField(kv);
        }
        // Runs after any checkbox sync; checkbox ids match neither case.
        switch (v.getId()) {
            case R.id.btn_back:
                // Discards unsaved changes by re-marking only originId in the shared bean. If
                // originId is 0 and no entry has id 0, every entry is cleared.
                UserCenterCommon[] userCenterCommons = userCenterBean.getResult().getEducation();
                for(UserCenterCommon userCenterCommon: userCenterCommons){
                    if (userCenterCommon.getId() == originId) {
                        userCenterCommon.setIsChoice(1);
                    } else {
                        userCenterCommon.setIsChoice(0);
                    }
                }
                this.finish();
                break;
            case R.id.btn_ok:
                // Stays on the screen with a tip when nothing is checked.
                if(!checkEducationSave()){
                    Util.Tip(this, "请选择学历");
                    break;
                }
                // The screen closes when the reply reports success.
                onHttpEducationSave();
                break;
        }

    }

    /**
     * Returns true when at least one checkbox is checked. The joined string is built only to test
     * whether it is empty.
     */
    private boolean checkEducationSave(){
        String parm = "";
        for (TableItemCheckBoxAdapter.MyCheckBoxListItem item : adapter.getCheckBoxListItems()) {
            if (item.getCb().isChecked()) {
                if (parm.equals("")) {
                    parm = item.getId() + "";
                } else {
                    parm = parm + "," + item.getId();
                }
            }
        }
        if(parm.length() == 0){
            return false;
        }
        return true;
    }

    /**
     * Joins the ids of checked items with commas, e.g. ids 2 and 7 give "2,7"; single-choice
     * syncing normally leaves only one.
     */
    public void onHttpEducationSave(){
        String field = "education";
        String value = "";
        for (TableItemCheckBoxAdapter.MyCheckBoxListItem item : adapter.getCheckBoxListItems()) {
            if (item.getCb().isChecked()) {
                if (value.equals("")) {
                    value = item.getId() + "";
                } else {
                    value = value + "," + item.getId();
                }
            }
        }
        onSyncWithField(field, value);
    }

    /**
     * Sends the field, value and current session. On success it marks the global bean as changed
     * and closes the screen; on failure it shows the message and stays open. Poster replies are
     * ignored.
     */
    public void onSyncWithField(final String field, String parm) {
        UserCenterService service = new UserCenterService();
        WTApp.GetInstance().GetLocalGlobalData();
        LocalGlobalData.getBean();
        service.setiUserCenterService(new IUserCenterService() {
            @Override
            public void onUserCenterOK(UserCenterBean bean) {
                WTApp.GetInstance().setIsBeanChanged(true);
                ActivityEducationCheck.this.finish();
            }

            @Override
            public void onUserCenterFail(String msg) {
                Util.Tip(ActivityEducationCheck.this, msg);
            }

            @Override
            public void onUserPosterOK(UserPosterBean bean) {

            }
        });

        UserCenterInput input = new UserCenterInput();
        input.setSession(WTApp.GetInstance().getSession());
        input.setField(field);
        input.setValue(parm);
        service.onUpdateInfo(input);
    }


    @Override
    public void onCheckBoxChecked(CheckBox cb) {
        // Remembers the last checkbox reported through ICheckBoxChecked.
        cbPre = cb;
    }

    /**
     * One group of the list: a title plus parallel lists of option labels and checkbox items.
     */
    public class TableCheckBoxInfo {
        List<TableCheckBoxItem> checkBoxItems;
        String title = "";
        List<String> items;

        public TableCheckBoxInfo() {
            super();
        }

        public List<TableCheckBoxItem> getCheckBoxItems() {
            return checkBoxItems;
        }

        public void setCheckBoxItems(List<TableCheckBoxItem> checkBoxItems) {
            this.checkBoxItems = checkBoxItems;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getItems() {
            return items;
        }

        public void setItems(List<String> items) {
            this.items = items;
        }
    }

}
