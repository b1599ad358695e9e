/*
 * Lets the user pick a job search keyword and then opens ActivityJobList with it. An empty box
 * shows hot terms and the saved history; typing swaps them for a list of suggestions. Hot terms
 * and suggestions both come from JobHotService, and the text of tv_search decides which list a
 * reply fills: "取消" while the box is empty, "搜索" otherwise. A pick from any list writes the
 * keyword into the shared JobListOption, starts ActivityJobList and moves the term to the front of
 * a comma-joined history string kept by WTApp.
 */
package com.ralberex.wtz.ui.activity.joblist;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.jobhot.IJobHotService;
import com.ralberex.wtz.http.jobhot.JobHotService;
import com.ralberex.wtz.http.jobhot.bean.JobHotBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityJobSearch extends ActivityBase implements IJobHotService {
    private ScrollView sc_default_search;
    private GridView gv_hotsearch;
    private SimpleAdapter simplead;
    private ListView lv_searchrecord;
    private TextView tv_search;
    private ImageView iv_clear;
    private EditText edt_search;
    private SimpleAdapter recordSimplead;
    private ListView lv_searchresult;
    private SimpleAdapter resultSimplead;
    private LocalGlobalData.JobListOption option;
    /**
     * The last history string read from WTApp; addSearchRecord builds the new history from it.
     */
    private String searchRecord;
    /**
     * Rows for the hot grid, each a map with the single key "name".
     */
    List<Map<String, Object>> listems = new ArrayList<>();
    /**
     * History rows under the key "record", rebuilt from WTApp by onGetSearchRecord.
     */
    List<Map<String, Object>> searchRecordList = new ArrayList<>();
    /**
     * Suggestion rows under the key "record", replaced on each suggestion reply.
     */
    List<Map<String, Object>> searchresultList = new ArrayList<>();
    private TextView tv_recordclean;
    private WTApp app;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_search);
        app = WTApp.GetInstance();
        option = WTApp.GetInstance().GetLocalGlobalData().getJobListOption();
        initview();
        clickMethod();
        // This empty-keyword request fills the hot grid only if tv_search reads "取消" when the
        // reply arrives.
        onGetHotSearch("");
        onGetSearchRecord();
    }

    private void initview() {
        sc_default_search = (ScrollView) findViewById(R.id.sc_default_search);
        gv_hotsearch = (GridView) findViewById(R.id.gv_hotsearch);
        simplead = new SimpleAdapter(this, listems, R.layout.item_hotsearch,
                new String[]{ "name" }, new int[]{ R.id.hot_search });
        gv_hotsearch.setAdapter(simplead);
        lv_searchrecord = (ListView) findViewById(R.id.lv_searchrecord);
        recordSimplead = new SimpleAdapter(this, searchRecordList, R.layout.item_searchrecord,
                new String[]{ "record" }, new int[]{ R.id.tv_record });
        lv_searchrecord.setAdapter(recordSimplead);
        edt_search = (EditText) findViewById(R.id.edt_search);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(this);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        tv_recordclean = (TextView) findViewById(R.id.tv_recordclean);
        tv_recordclean.setOnClickListener(this);
        //筛选结果显示
        lv_searchresult = (ListView) findViewById(R.id.lv_searchresult);
        // Suggestions reuse the history row layout and its "record" key.
        resultSimplead = new SimpleAdapter(this, searchresultList, R.layout.item_searchrecord,
                new String[]{ "record" }, new int[]{ R.id.tv_record });
        lv_searchresult.setAdapter(resultSimplead);

    }

    private void clickMethod() {
        //edittext的监听事件
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                // An empty box shows the default panel and turns the button into a cancel button.
                if (s.length() == 0) {
                    iv_clear.setVisibility(View.GONE);
                    tv_search.setText("取消");
                    sc_default_search.setVisibility(View.VISIBLE);
                    lv_searchresult.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                    // The label is changed before the request so the reply goes into the
                    // suggestion list. Text made only of spaces sends an empty keyword, but the
                    // reply still lands there.
                    tv_search.setText("搜索");
                    onGetHotSearch(s.toString().trim());
                    sc_default_search.setVisibility(View.GONE);
                    lv_searchresult.setVisibility(View.VISIBLE);
                }
            }
        });
        //热门搜索的监听事件
        gv_hotsearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a hot term works like a search for it: the keyword is set, the list is
                // opened and the history is updated.
                String searchtex = listems.get(position).get("name").toString();
                option.setKeyword(searchtex);
                startA(ActivityJobList.class, false, true);
                addSearchRecord(searchtex);
            }
        });
        //搜索记录的监听事件
        lv_searchrecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String searchtex = searchRecordList.get(position).get("record").toString();
                option.setKeyword(searchtex);
                startA(ActivityJobList.class, false, true);
                addSearchRecord(searchtex);
            }
        });
        //搜索结果的监听事件
        lv_searchresult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String searchtex = searchresultList.get(position).get("record").toString();
                option.setKeyword(searchtex);
                startA(ActivityJobList.class, false, true);
                addSearchRecord(searchtex);
            }
        });
    }

    private void onGetHotSearch(String s) {
        JobHotService jobHotService = new JobHotService();
        jobHotService.setiJobHotService(this);
        LocalGlobalData.MyGeoInfo myGeoInfo = app.GetLocalGlobalData().getM_geoinfo_chosed();

        // The chosen city id and the typed text make up the request; the result comes back to
        // onJobHotSuccess.
        jobHotService.onGetHotJob(myGeoInfo.getCity_id(), s);
    }

    @Override public void onJobHotSuccess(JobHotBean bean) {
        // "取消" means the box is empty, so the reply goes into the hot grid. Only the first such
        // reply fills the grid; later ones are dropped. Otherwise the reply replaces the
        // suggestion list.
        if (tv_search.getText().toString().equals("取消")) {
            if (!listems.isEmpty()) {
                return;
            }
            // Each returned string is wrapped in a map under the key its adapter reads.
            String[] strHotList = bean.getResult();
            for (int i = 0; i < strHotList.length; i++) {
                Map<String, Object> listem = new HashMap<>();
                listem.put("name", strHotList[i]);
                listems.add(listem);
            }
            simplead.notifyDataSetChanged();
        } else {
            searchresultList.clear();
            String[] strHotList = bean.getResult();
            for (int i = 0; i < strHotList.length; i++) {
                Map<String, Object> listem = new HashMap<>();
                listem.put("record", strHotList[i]);
                searchresultList.add(listem);
            }
            resultSimplead.notifyDataSetChanged();
        }
    }

    @Override public void onJobHotFail(String msg) {
    }

    /**
     * 显示搜索记录
     */
    private void onGetSearchRecord() {
        // Cleared first so a reload does not duplicate rows. With no stored string the list stays
        // empty and the clean button keeps its current visibility.
        searchRecordList.clear();
        WTApp app = WTApp.GetInstance();
        searchRecord = app.getSearchRecord();
        if (searchRecord != null && searchRecord.length() > 0) {
            // A term that itself contains a comma comes back here as separate entries.
            String[] strings = searchRecord.split(",");
            for (int i = 0; i < strings.length; i++) {
                Map<String, Object> listem = new HashMap<>();
                listem.put("record", strings[i]);
                searchRecordList.add(listem);
            }
            recordSimplead.notifyDataSetChanged();
            tv_recordclean.setVisibility(View.VISIBLE);
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                if (tv_search.getText().toString().equals("取消")) {
                    finish();
                } else {
                    String searchtex = edt_search.getText().toString().trim();
                    // The keyword is set even when the trimmed text is empty, and ActivityJobList
                    // then sends its filter query instead of a keyword query. Only non-empty terms
                    // are recorded.
                    option.setKeyword(searchtex);
                    startA(ActivityJobList.class, false, true);
                    if (!searchtex.equals("")) {
                        addSearchRecord(searchtex);
                    }
                }
                break;
            case R.id.iv_clear:
                // Emptying the text fires afterTextChanged, which restores the default panel.
                edt_search.setText("");
                break;
            case R.id.tv_recordclean:
                // Clears the stored history, the cached string and the shown list, then hides the
                // button.
                WTApp.GetInstance().clearSearchRecord();
                searchRecord = "";
                searchRecordList.clear();
                recordSimplead.notifyDataSetChanged();
                tv_recordclean.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 新增搜索记录
     */
    private void addSearchRecord(String searchtex) {
        String newSearchRecord = "";
        // For example, stored "java,cook" with the term "cook" gives "cook,java". A new term on a
        // ten-entry history goes first and the oldest entry is dropped, leaving ten.
        if (searchRecord != null && searchRecord.length() > 0) {
            String[] strings = searchRecord.split(",");
            // This local list shadows the searchRecord field, which stays unchanged until
            // onGetSearchRecord re-reads it.
            List<String> searchRecord = new ArrayList<>();
            for (int i = 0; i < strings.length; i++) {
                searchRecord.add(strings[i]);
            }
            // A known term is moved to the front without trimming, since the size does not change;
            // remove drops only its first occurrence.
            if (searchRecord.contains(searchtex)) {
                searchRecord.remove(searchtex);
                searchRecord.add(0, searchtex);
            } else {
                searchRecord.add(0, searchtex);
                if (searchRecord.size() > 10) {
                    searchRecord = searchRecord.subList(0, 10);
                }
            }
            // Terms are joined with "," and spaces inside terms are kept.
            newSearchRecord = TextUtils.join(",", searchRecord);
        } else {
            // With no history, the term alone becomes the stored string.
            newSearchRecord = searchtex;
        }
        // The full joined string is handed to WTApp, and the list is reloaded from it so the
        // screen shows the new order.
        WTApp.GetInstance().addSearchRecord(newSearchRecord);
        onGetSearchRecord();
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ActivityJobSearch"); // 统计页面
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ActivityJobSearch");
    }
}
