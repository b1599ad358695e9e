/*
 * Stores IndustryDetailBean rows with child_id acting as their lookup key: adds are skipped when
 * that child_id is present, and update copies the stored row's generated id onto the bean before
 * writing. Other reads filter by child_id, father_id or father_name through ORMLite query builders
 * on a DAO fetched once from the shared DatabaseHelper. SQL errors are caught inside every method,
 * so failures surface as false, null or an unchanged table.
 */
package com.ralberex.wtz.db.industry;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.ralberex.wtz.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class IndustryDetailDao {
    DatabaseHelper helper;
    Dao<IndustryDetailBean, Integer> detailDao;
    Context context;


    public IndustryDetailDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            detailDao = helper.getDao(IndustryDetailBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bean over the first row with the same child_id. If nothing matches, get(0)
     * throws and the catch swallows it, leaving the table unchanged.
     */
    public void update(IndustryDetailBean detailBean){
        QueryBuilder<IndustryDetailBean, Integer> builder = detailDao.queryBuilder();

        try {
            builder.where().eq("child_id", detailBean.getChildId());
            int id = builder.query().get(0).getId();
            // ORMLite's update matches by id, so the stored row's id must be set before the write.
            detailBean.setId(id);
            detailDao.update(detailBean);


        } catch (Exception e) {

        }
    }

    public void addIndustryDetail(IndustryDetailBean detailBean) {
        // A bean whose child_id already exists is dropped silently, so this method never adds a
        // second row for that key.
        if (!queryIfExist(detailBean.getChildId()))
            try {
                detailDao.create(detailBean);

            } catch (SQLException e) {
                e.printStackTrace();
            }
    }

    public Boolean queryIfExist(String id) {
        QueryBuilder<IndustryDetailBean, Integer> builder = detailDao.queryBuilder();

        try {
            builder.where().eq("child_id", id);
            List<IndustryDetailBean> industryBeans = builder.query();

            if (industryBeans.size() > 0) {
                return true;
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public IndustryDetailBean queryIndustryDetail(String id) {
        QueryBuilder<IndustryDetailBean, Integer> builder = detailDao.queryBuilder();
        IndustryDetailBean detailBean = null;
        try {
            builder.where().eq("child_id", id);
            // queryForFirst gives the first match or null when none matches; a SQL error also
            // leaves null, so callers cannot tell the two cases apart.
            detailBean = builder.queryForFirst();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return detailBean;
    }

    /**
     * Null on failure rather than an empty list.
     */
    public List<IndustryDetailBean> getAll() {
        List<IndustryDetailBean> industryBeans = null;
        try {
            industryBeans = detailDao.queryForAll();
        } catch (SQLException e) {
        }
        return industryBeans;
    }

    public List<IndustryDetailBean> getDetailsByFatherId(String fatherId){
        QueryBuilder<IndustryDetailBean, Integer> builder = detailDao.queryBuilder();

        try {

                builder.where().eq("father_id", fatherId);
                List<IndustryDetailBean> industryBeans = builder.query();

                // Returns null both for no match and for a SQL error, never an empty list, so
                // callers must null-check before iterating.
                if (industryBeans.size() > 0)
                {
                    return industryBeans;
                }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same contract as getDetailsByFatherId, but matched exactly against the stored father_name
     * text, so spelling and case must agree.
     */
    public List<IndustryDetailBean> getDetailsByFatherName(String fatherName){
        QueryBuilder<IndustryDetailBean, Integer> builder = detailDao.queryBuilder();

        try {

            builder.where().eq("father_name", fatherName);
            List<IndustryDetailBean> industryBeans = builder.query();

            if (industryBeans.size() > 0)
            {
                return industryBeans;
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clears the table by deleting the rows getAll fetched; any SQL error is dropped.
     */
    public void deleteIndustryDetail(){
        List<IndustryDetailBean> detailBeans = getAll();
        try {
            detailDao.delete(detailBeans);
        }catch (SQLException e){

        }
    }
}
