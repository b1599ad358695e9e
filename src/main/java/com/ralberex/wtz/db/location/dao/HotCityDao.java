/*
 * Maintains the HotCityBean table through an ORMLite DAO from the shared DatabaseHelper, using
 * name as the effective key: addCity skips names already stored, and lookups by name return a
 * list, a single unique match or a boolean. getAll orders rows by sort_key and feeds
 * deleteContent, and queryCityByName runs a substring search. SQL errors are caught, giving null,
 * false, an empty list or no change.
 */
package com.ralberex.wtz.db.location.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.ralberex.wtz.db.DatabaseHelper;
import com.ralberex.wtz.db.location.bean.HotCityBean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HotCityDao {
    private DatabaseHelper helper;
    private Dao<HotCityBean, Integer> userDaoOpe;
    private Context context;


    public HotCityDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            userDaoOpe = helper.getDao(HotCityBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void addCity(HotCityBean addCity) {
        if (!queryIsCityExit(addCity.getName()))
            try {
                userDaoOpe.create(addCity);

            } catch (SQLException e) {
                e.printStackTrace();
            }
    }

    public HotCityBean getCity(int id) {
        HotCityBean deCity = null;
        try {
            deCity = userDaoOpe.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return deCity;
    }

    public void deleteContent() {
        List<HotCityBean> cityBeans = getAll();
        try {
            userDaoOpe.delete(cityBeans);
        } catch (SQLException exception) {

        }
    }

    /**
     * Unlike queryCityBean this returns every row with the name, or null after a SQL error.
     */
    public List<HotCityBean> getCitybyName(String cityName) {
        QueryBuilder<HotCityBean, Integer> builder = userDaoOpe.queryBuilder();
        List<HotCityBean> queryList = null;
        try {
            builder.where().eq("name", cityName);
             queryList = builder.query();
        } catch (SQLException e) {
        }
        return queryList;
    }

    public HotCityBean queryCityBean(String cityName) {
        QueryBuilder<HotCityBean, Integer> builder = userDaoOpe.queryBuilder();

        try {

            builder.where().eq("name", cityName);
            List<HotCityBean> queryList = builder.query();

            // Only a unique name yields a bean; zero rows or two or more rows give null.
            if (queryList != null && queryList.size() == 1) {
                return queryList.get(0);
            }

        } catch (SQLException e) {
        }
        return null;
    }


    public Boolean queryIsCityExit(String cityName) {
        QueryBuilder<HotCityBean, Integer> builder = userDaoOpe.queryBuilder();

        try {

            builder.where().eq("name", cityName);
            List<HotCityBean> queryList = builder.query();

            if (queryList.size() > 0) {
                return true;
            }

        } catch (SQLException e) {
        }
        return false;
    }


    public List<HotCityBean> getAll() {
        // Starts as an empty list, so a failed query returns empty rather than null; rows come
        // back sorted ascending by sort_key.
        List<HotCityBean> users = new ArrayList<>();
        QueryBuilder<HotCityBean, Integer> builder = userDaoOpe.queryBuilder();
        try {
            builder.orderBy("sort_key", true);
            users =  builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return users;
    }

    public List<HotCityBean> queryCityByName(String cityName){
        List<HotCityBean> cityBeans = new ArrayList<>();

        QueryBuilder<HotCityBean, Integer> builder = userDaoOpe.queryBuilder();
        try {
            // Matches when either sort_key or name contains the text anywhere; an empty string
            // becomes %% and matches every row with a non-null value in either column.
            builder.where().like("sort_key", "%" + cityName + "%").or().like("name", "%" + cityName + "%");

            cityBeans =  builder.query();
        } catch (SQLException e) {
        }

        return cityBeans;
    }

}
