package com.ralberex.wtz.ui.fragment;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jauker.widget.BadgeView;
import com.ralberex.wtz.R;
import com.ralberex.wtz.db.chief.ChiefBean;
import com.ralberex.wtz.db.chief.ChiefDao;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.location.bean.LocMessage;
import com.ralberex.wtz.http.usercenter.IUserCenterService;
import com.ralberex.wtz.http.usercenter.UserCenterService;
import com.ralberex.wtz.http.usercenter.bean.UserCenterBean;
import com.ralberex.wtz.http.usercenter.bean.UserCenterCommon;
import com.ralberex.wtz.http.usercenter.bean.UserPosterBean;
import com.ralberex.wtz.ui.activity.dynamic.ActivityDynamicTab;
import com.ralberex.wtz.ui.activity.myapply.ActivityApplyTab;
import com.ralberex.wtz.ui.activity.mycollection.ActivityCollection;
import com.ralberex.wtz.ui.activity.myrecipt.ActivityRecipt;
import com.ralberex.wtz.ui.activity.resume.ActivityResumeMain;
import com.ralberex.wtz.ui.activity.resume.ActivityResumePreview;
import com.ralberex.wtz.ui.activity.setting.ActivitySetting;
import com.ralberex.wtz.ui.activity.users.ActivityLogin;
import com.ralberex.wtz.widget.CircularImage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 用以处理用户中心的功能
 * 
 */
public class FragmentUserCenter extends BaseWTZFragment implements
        View.OnClickListener, IUserCenterService {

    private WTApp app;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvState;
    private TextView tvIntents;
    private TextView tvMyResume;
    private TextView tv_postcount;
    private TextView tvMyResumePreview;
    private TableRow trApply;
    private TableRow trCollection;
    private TableRow trDynamic;
    private TableRow trRecipt;
    private TableRow trSetting;
    private ImageButton ibtnResumPreview;
    private ImageButton ibtnResume;
    private CircularImage cover_user_photo;
    private View unreadReplyrView;
    private BadgeView unreadReplyBadge;
    private FinalBitmap fb;
    private Dialog dialog;
    private RelativeLayout rl_postcount;
    private ImageView iv_collect;
    /**
     * Each inner array is {question, answer, keywords}, read by index 0, 1 and 2 in ininChief.
     * Keywords within one entry are separated by 、.
     */
    private String[][] arrayChief = { { "怎么填写简历？",
            "在首页右下角“我的”进入“我的简历”，要把简历尽可能完善才能引起企业人事的注意哦。星号必填项一定要填写完整，才能投递职位。填写完毕后，您可以在“预览简历”中对照自己还有哪些项没有完善。简历是企业人事对于求职者的第一印象，请务必如实填写哦！",
            "简历" }, { "如何投递职位？",
            "在“职位详情”页面下，点击“申请该职位”即可。在投递简历前，请再次确认您的简历是否已如实填写。请不要用您的简历帮助您的家人或朋友申请职位，因为企业人事只会以您投递的简历来看是否匹配职位，如简历不符合要求，可能就被直接拒绝掉了哦！",
            "投递、申请、职位" }, { "如何查找我想要的工作？",
            "您可以通过以下方式查找工作：1.首页搜索框，输入职位名、公司名进行关键字搜索。2.首页“工作地图”进行直观搜索，更便捷找到离家近的工作。3.首页“热门职位”。4.首页“企业推荐”。",
            "查找、搜索" }, { "淘职部落上的职位是否是真实有效的？",
            "淘职部落上的企业都是经过工作人员审核的正规企业，所发职位均为企业直招，真实有效。",
            "直招、真实" }, { "在淘职部落上找工作是否要交中介费？",
            "在淘职部落上找工作，无须支付任何中介费用。淘职部落不与劳务派遣公司合作，不会存在中介费问题。", "中介" },
            { "申请简历后，多久能得到企业的回复?",
                    "您投递的简历，企业人事都会查看，如您条件与企业匹配度高，很快会接到企业的电话或者企业给您发送的面试邀请。如您的条件与企业要求不符，则不会接到企业的回电。您可以查看下“我的申请是否已显示了“已查看”或是“再接再厉”？如职位状态显示这两个且没有接到企业的回电，那么就表示您需要继续努力了哦。",
                    "回复、已查看、再接再厉" }, { "关于面试邀请。",
                    "若企业认为您的简历与职位匹配，会给您发送面试邀请。面试邀请包含企业的联系人、联系方式、面试地点、面试时间。如您确定可以去参与面试，请确认面试方案以便让企业人事知道您会如期参加面试哦！",
                    "面试邀请" }, { "如何查找我曾经申请过的工作记录？",
                    "首页“我的”——“我的申请”可以查看到两个星期内申请的职位记录。为了不占用您的软件内存，两周后“我的申请”里的记录都会自动删除。", "我的申请" },
            { "我有招聘需求，如何发职位？",
                    "您好！如有招聘需求要先通过我们的企业PC端注册，经过审核才可以发布招聘信息。为了节省您的时间，可以留下您的联系方式和姓名、招聘职位类别，我们会有专人与您沟通此事。",
                    "招聘、发布、招人" }, { "如何查看企业的联系方式？",
                    "企业如果愿意公布自己的联系方式，在您投递了企业的职位后，重新再进入此“职位详情”就可以看到企业的联系方式了。", "企业、联系方式" } };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_center, container,
                false);
        fb = FinalBitmap.create(getActivity());
        // initView must run before initData, which writes into the views it looks up. fb is
        // created first because initData loads the avatar through it.
        this.initView(view);
        // The request answers through onUserCenterOK. initData then shows the cached global bean
        // right away and runs again when fresh data arrives.
        getUserBean();
        initData();
        // 初始化常见问题
        ininChief();

        return view;
    }

    /**
     * 用户显示时才显示帮助页面
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null and isShowing checks keep repeated visibility calls from stacking a second hint
        // dialog. The hint keeps showing on each visit until its confirm button stores false.
        if (getUserVisibleHint()) {
            if (WTApp.GetInstance().getUserCenterHintState()
                    && (dialog == null || !dialog.isShowing()))
                this.showHintDiaLog();
        }

    }

    /**
     * Seeds the FAQ table only when it is empty. Existing rows are never updated, so edits to
     * arrayChief reach only devices whose table is still empty.
     */
    private void ininChief() {
        // 初始化聊天内容表
        List<ChiefBean> chiefBeanList = new ArrayList<ChiefBean>();
        ChiefDao chiefDao = new ChiefDao(getActivity());
        chiefBeanList = chiefDao.getAll();
        // 如果没有聊天内容就插入
        if (chiefBeanList == null || chiefBeanList.size() == 0) {
            for (int i = 0; i < arrayChief.length; i++) {
                ChiefBean chiefBean = new ChiefBean();
                chiefBean.setQuestion(arrayChief[i][0]);
                chiefBean.setAnswer(arrayChief[i][1]);
                chiefBean.setKey(arrayChief[i][2]);
                chiefDao.addChief(chiefBean);
            }
        }
    }

    /*
     * 发起检查是否更新服务，并且更新用户信息,返回结果的用户信息将保存在全局数据中
     */
    public void getUserBean() {
        // app is assigned here and read in onUserCenterOK, so this method runs before any callback
        // can use it.
        app = WTApp.GetInstance();
        String session = app.localDataLoad("mysession");
        UserCenterService service = new UserCenterService();
        service.setiUserCenterService(this);
        WTApp wtApp = WTApp.GetInstance();
        long latestComID = wtApp.getLatestCommentCreatedTime();
        // The latest comment and collect times go to the server with the session so it can compare
        // what is new.
        long latestColID = wtApp.getLatestCollectCreatedTime();

        // 发起比较更新
        service.onSessionCheck(session, latestComID, latestColID);
    }

    @Override
    public void onUserCenterOK(UserCenterBean bean) {
        // Only a status above zero replaces the global bean. On any other status the cached bean
        // and the screen stay as they were.
        if (bean.getStatus() > 0) {
            app.GetLocalGlobalData();
            LocalGlobalData.setBean(bean);
            initData();
        }
    }

    @Override
    public void onUserCenterFail(String msg) {
    }

    @Override
    public void onUserPosterOK(UserPosterBean bean) {
    }

    // onResume方法，再次运行时执行的函数
    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the global bean on every resume, so a login or an edit made in a launched
        // activity shows on return.
        this.initData();

        // 友盟分析
        MobclickAgent.onPageStart("FragmentUserCenter"); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟分析
        MobclickAgent.onPageEnd("FragmentUserCenter");
    }

    /**
     * 初始化页面的所有控件
     * 
     * @param v
     */
    public void initView(View v) {
        tvName = (TextView) v.findViewById(R.id.tv_name);
        tvName.setOnClickListener(this);
        tvPhone = (TextView) v.findViewById(R.id.tv_phone);
        tvState = (TextView) v.findViewById(R.id.tv_state);
        tvState.setOnClickListener(this);
        tvIntents = (TextView) v.findViewById(R.id.tv_intent);
        tvMyResume = (TextView) v.findViewById(R.id.tv_myresume);
        tvMyResume.setOnClickListener(this);
        tvMyResumePreview = (TextView) v.findViewById(R.id.tv_resume_preview);
        tvMyResumePreview.setOnClickListener(this);
        trCollection = (TableRow) v.findViewById(R.id.tr1);
        trCollection.setOnClickListener(this);
        trApply = (TableRow) v.findViewById(R.id.tr0);
        trApply.setOnClickListener(this);
        trRecipt = (TableRow) v.findViewById(R.id.tr2);
        trRecipt.setOnClickListener(this);
        trSetting = (TableRow) v.findViewById(R.id.tr3);
        trSetting.setOnClickListener(this);
        trDynamic = (TableRow) v.findViewById(R.id.tr_dynamic);
        trDynamic.setOnClickListener(this);
        // 简历编辑按钮
        ibtnResume = (ImageButton) v.findViewById(R.id.ibtn_resume);
        ibtnResume.setOnClickListener(this);
        // 简历预览按钮
        ibtnResumPreview = (ImageButton) v
                .findViewById(R.id.ibtn_resume_preview);
        ibtnResumPreview.setOnClickListener(this);
        // 用户头像
        cover_user_photo = (CircularImage) v
                .findViewById(R.id.cover_user_photo);
        cover_user_photo.setOnClickListener(this);

        // 收到回复数量
        unreadReplyrView = v.findViewById(R.id.tv_recept_reply);
        unreadReplyBadge = new BadgeView(getActivity());
        // initData redraws the count on every resume, so the reset in onClick shows on return.
        unreadReplyBadge.setBadgeCount(WTApp.GetInstance().unreadReply);
        unreadReplyBadge.setBadgeMargin(0, 18, 5, 0);
        unreadReplyBadge.setTargetView(this.unreadReplyrView);

        // 发帖数
        rl_postcount = (RelativeLayout) v.findViewById(R.id.rl_postcount);
        tv_postcount = (TextView) v.findViewById(R.id.tv_postcount);
        // iv_collect 收藏显示
        iv_collect = (ImageView) v.findViewById(R.id.iv_collect);

    }

    /**
     * 截取字符串
     * 
     * @param len
     * @param str
     * @return
     */
    public String formatString(int len, String str) {
        // A null string gives "". A string longer than len keeps its first len chars plus "...",
        // so len 5 with "Sales, Cashier" gives "Sales...". A string of len chars or fewer is
        // returned unchanged.
        String strRet = "";
        if (str == null)
            strRet = "";
        else if (str.length() > len) {
            strRet = str.substring(0, len) + "...";
        } else {
            strRet = str;
        }
        return strRet;
    }

    public void initData() {
        WTApp.GetInstance().GetLocalGlobalData();
        unreadReplyBadge.setBadgeCount(WTApp.GetInstance().unreadReply);
        UserCenterBean bean = LocalGlobalData.getBean();
        // A null bean means no user is logged in, so placeholders and the default logo are shown.
        if (bean == null) {
            tvName.setText("点击登录");
            tvPhone.setText("-");
            tvState.setText("状态：离职");
            tvIntents.setText("-");
            cover_user_photo.setImageResource(R.drawable.img_reg_logo);
            rl_postcount.setVisibility(View.GONE);
            iv_collect.setVisibility(View.GONE);

        } else {
            // 加载用户的头像
            fb.display(cover_user_photo, bean.getResult().getPoster());
            tvName.setText(bean.getResult().getRealName());
            tvPhone.setText(bean.getResult().getPhone());
            // Only the codes "1", "2" and "3" set the state. Any other value leaves the previous
            // text in place.
            if (bean.getResult().getJobHunting().equals("1"))
                tvState.setText("状态：离职");
            else if (bean.getResult().getJobHunting().equals("2"))
                tvState.setText("状态：在职");
            else if (bean.getResult().getJobHunting().equals("3"))
                tvState.setText("状态：应届毕业生");
            // Joins the names of the chosen intentions (isChoice above zero) with ", ". No chosen
            // intention gives an empty string, and the result is cut to 5 chars.
            String strIntent = "";
            UserCenterCommon[] ucarray = bean.getResult().getIntentions();
            for (UserCenterCommon uc : ucarray) {
                if (uc.getIsChoice() > 0) {
                    if (!strIntent.equals("")) {
                        strIntent += ", " + uc.getName();
                    } else {
                        strIntent = uc.getName();
                    }
                }
            }
            tvIntents.setText(formatString(5, strIntent));
            // 个人主页用户发帖数、收藏图标
            LocMessage locMessage = WTApp.GetInstance().locMessage;
            // When locMessage is null, the post count row and the collect icon keep whatever
            // visibility they had.
            if (locMessage != null) {
                int post_count = locMessage.getPost_forum_count()
                        + locMessage.getPost_horde_count();
                int collect_count = locMessage.getCollect_forum_count()
                        + locMessage.getCollect_horde_count();
                // The post count row wins when there is any post. The collect icon is shown only
                // when there are no posts but some collects, and both are hidden when both counts
                // are zero.
                if (post_count != 0) {
                    rl_postcount.setVisibility(View.VISIBLE);
                    iv_collect.setVisibility(View.GONE);
                    tv_postcount.setText(bean.getResult().getPost_count() + "");
                } else if (post_count == 0 && collect_count != 0) {
                    rl_postcount.setVisibility(View.GONE);
                    iv_collect.setVisibility(View.VISIBLE);
                } else {
                    rl_postcount.setVisibility(View.GONE);
                    iv_collect.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 如果没有登录，跳转到登录页面，否则跳转到所点击项对应的页面
     */
    @Override
    public void onClick(View view) {

        WTApp.GetInstance().GetLocalGlobalData();
        UserCenterBean bean = LocalGlobalData.getBean();
        // When logged out, every click, whatever the view, goes to the login screen. When logged
        // in, clicks on the name, state and avatar match no case and do nothing.
        if (bean == null) // 如果没有登录，直接跳转登录页面
            this.startA(ActivityLogin.class, false, true);
        else {

            switch (view.getId()) {
            case R.id.tr0:
                this.startA(ActivityApplyTab.class, false, true);
                break;
            case R.id.tr1:
                this.startA(ActivityCollection.class, false, true);
                break;
            case R.id.tr3:
                this.startA(ActivitySetting.class, false, true);
                break;
            case R.id.tr2:
                this.startA(ActivityRecipt.class, false, true);
                // 点击接收后，重置回复未读数量
                WTApp.GetInstance().unreadReply = 0;
                break;
            case R.id.ibtn_resume:
            case R.id.tv_myresume:
                this.startA(ActivityResumeMain.class, false, false);
                break;
            case R.id.ibtn_resume_preview:
            case R.id.tv_resume_preview:
                this.startA(ActivityResumePreview.class, false, false);
                break;
            case R.id.tr_dynamic:
                this.startA(ActivityDynamicTab.class, false, true);
                break;
            }
        }

    }

    public void showHintDiaLog() {
        View hintdialogView = LayoutInflater.from(getActivity()).inflate(
                R.layout.user_center_hint_dialog, null);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/myhinttext.ttf");
        // 提示文字
        TextView tv_hint = (TextView) hintdialogView.findViewById(R.id.tv_hint);
        tv_hint.setTypeface(tf);
        TextView tv_recept_hint = (TextView) hintdialogView
                .findViewById(R.id.tv_recept_hint);
        tv_recept_hint.setTypeface(tf);

        // 确定关闭提示dialog
        Button btn_sure = (Button) hintdialogView.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Dismissing and storing false together stop setUserVisibleHint from showing the
                // hint again.
                dialog.dismiss();
                // 关闭帮助提示，并修改提示状态
                WTApp.GetInstance().updateUserCenterHintState(false);
            }
        });

        // The dialog field is replaced on each call. The confirm listener reads the field when
        // clicked, so it dismisses the newest dialog.
        dialog = new Dialog(getActivity(), R.style.hintDialog);
        dialog.setContentView(hintdialogView);
        // 获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();

        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // 对话框铺满整个屏幕
        p.width = display.getWidth();
        p.height = display.getHeight();
        dialogWindow.setAttributes(p);
        dialog.show();

    }
}
