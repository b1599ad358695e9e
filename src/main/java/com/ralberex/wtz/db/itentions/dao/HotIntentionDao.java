/*
 * Manages the hot_intention table through an ORMLite DAO taken from the shared DatabaseHelper,
 * treating the name column as the effective key: adds skip names already stored and lookups by
 * name expect one match. Rows can also be read by generated id, listed, or all deleted. SQL errors
 * are swallowed, turning failures into null, false or no change.
 */
package com.ralberex.wtz.db.itentions.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.ralberex.wtz.db.DatabaseHelper;
import com.ralberex.wtz.db.itentions.bean.HotIntentionBean;

import java.sql.SQLException;
import java.util.List;

public class HotIntentionDao {

    private DatabaseHelper helper;
    private Dao<HotIntentionBean, Integer> userDaoOpe;
    private Context context;


    public HotIntentionDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            userDaoOpe = helper.getDao(HotIntentionBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Duplicates are judged by name only, so a second bean with the same name but a different
     * intentionID is not stored.
     */
    public void addItention(HotIntentionBean addBean) {
        if (!queryIsIntentionExit(addBean.getName()))
            try {
                userDaoOpe.create(addBean);

            } catch (SQLException e) {
                e.printStackTrace();
            }
    }

    /**
     * Looks up by the generated primary key, not by intentionID; null when no row has that key or
     * on error.
     */
    public HotIntentionBean getIntenion(int id) {
        HotIntentionBean deIntentionBean = null;
        try {
            deIntentionBean = userDaoOpe.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return deIntentionBean;
    }

    public void deleteContent() {
        List<HotIntentionBean> beans = getAll();
        try {
            userDaoOpe.delete(beans);
        } catch (SQLException exception) {

        }


    }

    /**
     * Returns a bean only when exactly one row has this name; zero matches, two or more matches,
     * or a SQL error all give null.
     */
    public HotIntentionBean queryIntentionBean(String intentionName) {
        QueryBuilder<HotIntentionBean, Integer> builder = userDaoOpe.queryBuilder();

        try {

            builder.where().eq("name", intentionName);
            List<HotIntentionBean> queryList = builder.query();

            if (queryList != null && queryList.size() == 1) {
                return queryList.get(0);
            }

        } catch (SQLException e) {
        }
        return null;
    }


    public Boolean queryIsIntentionExit(String intentionName) {
        QueryBuilder<HotIntentionBean, Integer> builder = userDaoOpe.queryBuilder();

        try {

            builder.where().eq("name", intentionName);
            List<HotIntentionBean> queryList = builder.query();

            if (queryList.size() > 0) {
                return true;
            }

        } catch (SQLException e) {
        }
        return false;
    }


    public List<HotIntentionBean> getAll() {
        List<HotIntentionBean> users = null;
        try {
            users = userDaoOpe.queryForAll();
        } catch (SQLException e) {
        }
        return users;
    }

}
