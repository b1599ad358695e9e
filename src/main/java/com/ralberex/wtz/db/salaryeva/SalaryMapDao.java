/*
 * Keeps salary map entries unique per key by deleting every stored row with the bean's key and
 * then inserting the bean. If any step of that replacement throws, the exception is swallowed and
 * a plain insert is tried instead.
 */
package com.ralberex.wtz.db.salaryeva;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.ralberex.wtz.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class SalaryMapDao {

    DatabaseHelper helper;
    Dao<SalaryMapBean, Integer> salaryMapDao;
    Context context;

    public SalaryMapDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            salaryMapDao = helper.getDao(SalaryMapBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<SalaryMapBean> getAll(){
        // Stays null when queryForAll throws, so callers must handle a null list.
        List<SalaryMapBean> result = null;
        try {
            result = salaryMapDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    public void addOrUpdate(SalaryMapBean bean){

        QueryBuilder<SalaryMapBean, Integer> queryBuilder = salaryMapDao.queryBuilder();

        try {
            // Every row with this key is removed in the loop below, not just one, before the new
            // bean is created.
            queryBuilder.where().eq("key", bean.getKey());
            List<SalaryMapBean> beans = queryBuilder.query();

            if(beans!=null){
                for(SalaryMapBean _bean : beans){
                    salaryMapDao.delete(_bean);
                }

                // Returning here means the fallback insert runs only when the lookup, a delete or
                // this create threw; rows already deleted before such a throw stay deleted.
                salaryMapDao.create(bean);
                return;
            }
        } catch (Exception e) {
        }

        // Fallback: plain insert when the lookup or replacement did not complete
        try {
            salaryMapDao.create(bean);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }
}
