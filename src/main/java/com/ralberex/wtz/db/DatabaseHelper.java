package com.ralberex.wtz.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ralberex.wtz.db.chief.ChiefBean;
import com.ralberex.wtz.db.industry.IndustryBean;
import com.ralberex.wtz.db.industry.IndustryDetailBean;
import com.ralberex.wtz.db.itentions.bean.HotIntentionBean;
import com.ralberex.wtz.db.location.bean.CityDistrictBean;
import com.ralberex.wtz.db.location.bean.HotCityBean;
import com.ralberex.wtz.db.notice.NoticeBean;
import com.ralberex.wtz.db.salaryeva.SalaryEvaBean;
import com.ralberex.wtz.db.salaryeva.SalaryEvaDetailBean;
import com.ralberex.wtz.db.salaryeva.SalaryMapBean;
import com.ralberex.wtz.db.welfare.WelfareBean;

import java.sql.SQLException;

/**
 * One database for every local table. The DAOs share the single instance from getHelper and get
 * their Dao objects through the inherited getDao(Class).
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "wtz.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Every bean that has a table, in creation order.
     */
    private static final Class<?>[] TABLES = {
            HotCityBean.class,
            CityDistrictBean.class,
            HotIntentionBean.class,
            NoticeBean.class,
            IndustryBean.class,
            IndustryDetailBean.class,
            WelfareBean.class,
            ChiefBean.class,
            SalaryEvaBean.class,
            SalaryEvaDetailBean.class,
            SalaryMapBean.class
    };

    private static DatabaseHelper instance;

    private final Context application;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        application = context;
    }

    /**
     * The first call creates the helper on the application context, later calls with the same
     * application return it.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The tables only cache server data and local answers, so an upgrade drops them and starts
     * again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.dropTable(connectionSource, table, true);
            }
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
