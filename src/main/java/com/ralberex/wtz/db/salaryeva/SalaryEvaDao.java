/*
 * Keeps one salary evaluation row per father_name: addSalaryEva calls queryIfExist and then either
 * rewrites the matching row through update or inserts a new one. Rows are matched by name, not by
 * the bean's own id, so update copies the stored id onto the passed bean before saving. Errors are
 * silently dropped in queryIfExist and update, and printed in the other methods.
 */
package com.ralberex.wtz.db.salaryeva;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.ralberex.wtz.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class SalaryEvaDao {

    DatabaseHelper helper;
    Dao<SalaryEvaBean, Integer> salaryEvaDao;
    Context context;

    public SalaryEvaDao(Context context) {
        this.context = context;

        try {
            helper = DatabaseHelper.getHelper(context);
            salaryEvaDao = helper.getDao(SalaryEvaBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<SalaryEvaBean> getAll(){
        // Stays null when queryForAll throws, so callers must handle a null list.
        List<SalaryEvaBean> result = null;
        try {
            result = salaryEvaDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    public Boolean queryIfExist(String fatherName){
        QueryBuilder<SalaryEvaBean, Integer> queryBuilder = salaryEvaDao.queryBuilder();
        try {
            queryBuilder.where().eq("father_name", fatherName);
            List<SalaryEvaBean> beans = queryBuilder.query();
            // Any match counts as existing; on SQLException the method falls through and reports
            // false.
            if(beans.size()>0){
                return true;
            }
        } catch (SQLException e) {
        }

        return false;
    }

    /**
     * Finds the first row with the same father_name and writes the bean over it. With no match,
     * get(0) throws and the exception is swallowed, so nothing is written.
     */
    public void update(SalaryEvaBean bean){
        QueryBuilder<SalaryEvaBean, Integer> queryBuilder = salaryEvaDao.queryBuilder();
        try {
            queryBuilder.where().eq("father_name", bean.getFatherName());
            SalaryEvaBean old = queryBuilder.query().get(0);
            int id = old.getId();

            // The caller's bean is changed in place: it takes the stored id so Dao.update targets
            // the existing row instead of its own id.
            bean.setId(id);
            salaryEvaDao.update(bean);
        } catch (Exception e) {
        }
    }

    public void addSalaryEva(SalaryEvaBean bean){

        // For example, a bean whose father_name is already stored replaces that row's fields while
        // keeping its id; an unseen name goes to create.
        if(queryIfExist(bean.getFatherName())){
            update(bean);
        }else{
            try {
                salaryEvaDao.create(bean);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
