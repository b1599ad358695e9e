/*
 * Stores CityDistrictBean rows and finds them by d_id, city_id, city_name, or city_name plus
 * d_name through ORMLite query builders on a DAO obtained once from the shared DatabaseHelper.
 * addDistrict checks d_id first, so sequential adds insert each d_id at most once. The list
 * queries return ORMLite's result, or null after a caught SQL error; getAll and deleteContent
 * likewise swallow errors.
 */
package com.ralberex.wtz.db.location.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.ralberex.wtz.db.DatabaseHelper;
import com.ralberex.wtz.db.location.bean.CityDistrictBean;

import java.sql.SQLException;
import java.util.List;

public class CityDistrictDao {
    private DatabaseHelper helper;
    private Dao<CityDistrictBean, Integer> cityDistrictBeans;
    private Context context;

    public CityDistrictDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            cityDistrictBeans = helper.getDao(CityDistrictBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void addDistrict(CityDistrictBean cityDistrict){
        // The duplicate check uses the d_id column, not the DAO's Integer primary key that
        // getDistrict reads.
        if (!queryIsDistrcitExist(cityDistrict.getdId())){
            try {
                cityDistrictBeans.create(cityDistrict);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up by the DAO's Integer primary key; null when no row has it or on error.
     */
    public CityDistrictBean getDistrict(int dId){
        CityDistrictBean deCity = null;
        try {
            deCity = cityDistrictBeans.queryForId(dId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return deCity;
    }

    public void deleteContent() {
        List<CityDistrictBean> cityBeans = getAll();
        try {
            cityDistrictBeans.delete(cityBeans);
        } catch (SQLException exception) {

        }
    }

    public List<CityDistrictBean> getDistrictByCityId(Long cityId) {
        QueryBuilder<CityDistrictBean, Integer> builder = cityDistrictBeans.queryBuilder();

        try {

            builder.where().eq("city_id", cityId);
            List<CityDistrictBean> beans = builder.query();

            // A query with no match yields an empty list, so this check only filters the null case
            // and null from this method means the query threw.
            if (beans != null) {
                return beans;
            }

        } catch (SQLException e) {
        }
        return null;
    }

    /**
     * Takes a Long while queryIsDistrcitExist takes a primitive long; both filter the same d_id
     * column, and this one may return several rows.
     */
    public List<CityDistrictBean> getDistrictBydId(Long dId){
        QueryBuilder<CityDistrictBean, Integer> builder = cityDistrictBeans.queryBuilder();

        try {

            builder.where().eq("d_id", dId);
            List<CityDistrictBean> beans = builder.query();

            if (beans != null) {
                return beans;
            }

        } catch (SQLException e) {
        }
        return null;
    }

    public List<CityDistrictBean> getDistrictsByCityName(String name){
        QueryBuilder<CityDistrictBean, Integer> builder = cityDistrictBeans.queryBuilder();

        try {

            builder.where().eq("city_name", name);
            List<CityDistrictBean> beans = builder.query();

            if (beans != null) {
                return beans;
            }

        } catch (SQLException e) {
        }
        return null;
    }

    public List<CityDistrictBean> getDistrictByCityNameAndDName(String cityName, String dName){
        QueryBuilder<CityDistrictBean, Integer> builder = cityDistrictBeans.queryBuilder();

        try {

            // Both conditions must hold: a city_name and d_name pair matching no row gives an
            // empty list, while a SQL error gives null.
            builder.where().eq("city_name", cityName).and().eq("d_name", dName);
            List<CityDistrictBean> cityDistrictBeans = builder.query();

            if (cityDistrictBeans != null) {
                return cityDistrictBeans;
            }

        } catch (SQLException e) {
        }
        return null;
    }

    public Boolean queryIsDistrcitExist(long dId) {
        QueryBuilder<CityDistrictBean, Integer> builder = cityDistrictBeans.queryBuilder();

        try {

            builder.where().eq("d_id", dId);
            List<CityDistrictBean> queryList = builder.query();

            // Any count above zero is true; a caught SQL error returns false, which addDistrict
            // reads as not present and so inserts.
            if (queryList.size() > 0) {
                return true;
            }

        } catch (SQLException e) {
        }
        return false;
    }


    /**
     * Null on failure; deleteContent passes this result straight to delete.
     */
    public List<CityDistrictBean> getAll() {
        List<CityDistrictBean> users = null;
        try {
            users = cityDistrictBeans.queryForAll();
        } catch (SQLException e) {
        }
        return users;
    }
}
