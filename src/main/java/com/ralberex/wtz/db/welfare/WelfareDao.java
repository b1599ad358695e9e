/*
 * Keeps one welfare row per name: addWelfare calls queryIfExist and then either rewrites the
 * matching row through update or inserts a new one. Because matching is by name, update copies the
 * stored row's id onto the passed bean before saving, which changes the caller's object.
 * SQLException in queryIfExist is dropped silently, while the constructor, getAll and the insert
 * print theirs.
 */
package com.ralberex.wtz.db.welfare;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.ralberex.wtz.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class WelfareDao {

    DatabaseHelper helper;
    Dao<WelfareBean, Integer> welfareDao;
    Context context;

    public WelfareDao(Context context) {
        this.context = context;

        try {
            helper = DatabaseHelper.getHelper(context);
            welfareDao = helper.getDao(WelfareBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<WelfareBean> getAll(){
        // Stays null when queryForAll throws, so callers must handle a null list.
        List<WelfareBean> result = null;
        try {
            result = welfareDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    public Boolean queryIfExist(String name){
        QueryBuilder<WelfareBean, Integer> queryBuilder = welfareDao.queryBuilder();
        try {
            queryBuilder.where().eq("name", name);
            List<WelfareBean> beans = queryBuilder.query();
            // Any row with this name counts as existing; on SQLException the method falls through
            // and reports false.
            if(beans.size()>0){
                return true;
            }
        } catch (SQLException e) {
        }

        return false;
    }

    /**
     * Writes the bean over the first row with the same name. With no match, get(0) throws and the
     * exception is swallowed.
     */
    public void update(WelfareBean bean){
        QueryBuilder<WelfareBean, Integer> queryBuilder = welfareDao.queryBuilder();
        try {
            queryBuilder.where().eq("name", bean.getName());
            WelfareBean old = queryBuilder.query().get(0);
            int id = old.getId();

            // The stored id replaces the bean's own, so Dao.update writes over the existing row
            // rather than one chosen by the caller's id.
            bean.setId(id);
            welfareDao.update(bean);
        } catch (Exception e) {
        }
    }

    public void addWelfare(WelfareBean bean){

        // For example, adding a bean whose name is already stored replaces that row's fields and
        // keeps its id; an unseen name goes to create.
        if(queryIfExist(bean.getName())){
            update(bean);
        }else{
            try {
                welfareDao.create(bean);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
