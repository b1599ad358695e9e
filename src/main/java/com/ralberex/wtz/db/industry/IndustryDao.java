/*
 * Keeps IndustryBean rows with father_id acting as their lookup key: addIndustry skips a bean
 * whose father_id is already stored, and update finds the stored row by father_id. Queries go
 * through ORMLite builders on a DAO fetched once from the shared DatabaseHelper. SQL errors are
 * caught throughout, so failures show up as false, null or an unchanged table.
 */
package com.ralberex.wtz.db.industry;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.ralberex.wtz.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class IndustryDao {
    private DatabaseHelper helper;
    private Dao<IndustryBean, Integer> industryDao;
    private Context context;


    public IndustryDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            industryDao = helper.getDao(IndustryBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bean over the first row with the same father_id. If nothing matches, get(0)
     * throws and the catch drops it, so nothing changes.
     */
    public void update(IndustryBean industryBean){
        QueryBuilder<IndustryBean, Integer> builder = industryDao.queryBuilder();

        try {
                builder.where().eq("father_id", industryBean.getFatherId());
                int id = builder.query().get(0).getId();
                // ORMLite's update matches rows by id, so copying the stored row's id onto the
                // bean makes the write land on that row.
                industryBean.setId(id);
                industryDao.update(industryBean);


        } catch (Exception e) {

        }
    }

    public void addIndustry(IndustryBean industryBean) {
        // A second bean with an existing father_id is dropped, not merged into the stored row.
        if (!queryIfIndustryExit(industryBean.getFatherId()))
            try {
                industryDao.create(industryBean);

            } catch (SQLException e) {
                e.printStackTrace();
            }
    }

    public Boolean queryIfIndustryExit(String id) {
        QueryBuilder<IndustryBean, Integer> builder = industryDao.queryBuilder();

        try {
                builder.where().eq("father_id", id);
                List<IndustryBean> industryBeans = builder.query();

                // A caught SQL error falls through to false, which addIndustry treats as the row
                // being absent.
                if (industryBeans.size() > 0) {
                    return true;
                }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null, not an empty list, when the query fails.
     */
    public List<IndustryBean> getAll() {
        List<IndustryBean> industryBeans = null;
        try {
            industryBeans = industryDao.queryForAll();
        } catch (SQLException e) {
        }
        return industryBeans;
    }

    public void deleteIndustry() {
        List<IndustryBean> industryBeans = getAll();
        try {
            industryDao.delete(industryBeans);
        } catch (SQLException e) {
        }
    }
}
