/*
 * Stores salary evaluation detail rows, matching them by child_name when adding:
 * addSalaryEvaDetail asks queryIfExist and then either rewrites the stored row through update or
 * inserts a new one. Lookups by father_name return every matching row, and by child_id return only
 * the first. Most query failures are dropped without output, so missing data shows up as null or
 * false rather than as an exception.
 */
package com.ralberex.wtz.db.salaryeva;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.ralberex.wtz.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class SalaryEvaDetailDao {

    DatabaseHelper helper;
    Dao<SalaryEvaDetailBean, Integer> salaryEvaDetailDao;
    Context context;

    public SalaryEvaDetailDao(Context context) {
        this.context = context;

        try {
            helper = DatabaseHelper.getHelper(context);
            salaryEvaDetailDao = helper.getDao(SalaryEvaDetailBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<SalaryEvaDetailBean> getAll(){
        // Stays null when queryForAll throws; only this failure is printed.
        List<SalaryEvaDetailBean> result = null;
        try {
            result = salaryEvaDetailDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    public Boolean queryIfExist(String childName){
        QueryBuilder<SalaryEvaDetailBean, Integer> queryBuilder = salaryEvaDetailDao.queryBuilder();
        try {
            queryBuilder.where().eq("child_name", childName);
            List<SalaryEvaDetailBean> beans = queryBuilder.query();
            // Any row with this child_name counts; an SQLException falls through to false.
            if(beans.size()>0){
                return true;
            }
        } catch (SQLException e) {
        }

        return false;
    }

    public List<SalaryEvaDetailBean> getSalaryDetailWithFatherName(String fathername){
        QueryBuilder<SalaryEvaDetailBean, Integer> queryBuilder = salaryEvaDetailDao.queryBuilder();
        // Remains null if the query throws, while an empty list means no rows for that
        // father_name.
        List<SalaryEvaDetailBean> beans = null;
        try {
            queryBuilder.where().eq("father_name", fathername);
            beans = queryBuilder.query();

        } catch (SQLException e) {
        }
        return beans;
    }

    public SalaryEvaDetailBean getSalaryDetailByChildId(int childId){
        QueryBuilder<SalaryEvaDetailBean, Integer> queryBuilder = salaryEvaDetailDao.queryBuilder();
        try {
            queryBuilder.where().eq("child_id", childId);
            List<SalaryEvaDetailBean> beans = queryBuilder.query();
            // With several rows sharing child_id only the first returned is used; null when none
            // match or the query fails.
            if(beans.size()>0){
                return beans.get(0);
            }
        } catch (SQLException e) {
        }

        return null;
    }

    public void update(SalaryEvaDetailBean bean){
        QueryBuilder<SalaryEvaDetailBean, Integer> queryBuilder = salaryEvaDetailDao.queryBuilder();
        try {
            queryBuilder.where().eq("child_name", bean.getChild_name());
            // get(0) throws when no child_name matches and the broad catch swallows it, so nothing
            // is written; addSalaryEvaDetail only calls this after queryIfExist found a match.
            SalaryEvaDetailBean old = queryBuilder.query().get(0);
            int id = old.getId();

            // Overwrites the caller's bean id with the stored row's id so the update hits that
            // row.
            bean.setId(id);
            salaryEvaDetailDao.update(bean);
        } catch (Exception e) {
        }
    }

    public void addSalaryEvaDetail(SalaryEvaDetailBean bean){

        if(queryIfExist(bean.getChild_name())){
            update(bean);
        }else{
            try {
                salaryEvaDetailDao.create(bean);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
