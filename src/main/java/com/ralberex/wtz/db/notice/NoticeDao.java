/*
 * Stores notices through an ORMLite Dao obtained once in the constructor, and offers listing
 * newest first, insert-if-absent by id, and delete by id. Every method catches SQLException itself
 * and prints it, so callers never see database errors. addNotice relies on queryIfNoticeExit to
 * keep an id from being inserted twice.
 */
package com.ralberex.wtz.db.notice;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.ralberex.wtz.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NoticeDao {

    DatabaseHelper helper;
    Dao<NoticeBean, Integer> noticeDao;
    Context context;

    /**
     * On SQLException the stack trace is printed and noticeDao stays null, so later calls into it
     * would throw.
     */
    public NoticeDao(Context context) {
        this.context = context;

        try {
            helper = DatabaseHelper.getHelper(context);
            noticeDao = helper.getDao(NoticeBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<NoticeBean> getAll(){
        // Starts as an empty list, so a failed query returns empty rather than null, unlike the
        // getAll methods of the other DAO classes.
        List<NoticeBean> result = new ArrayList<NoticeBean>();
        QueryBuilder<NoticeBean, Integer> queryBuilder = noticeDao.queryBuilder();
        try {
            // false means descending, so the most recent created_time comes first.
            queryBuilder.orderBy("created_time", false);
            result = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    public void addNotice(NoticeBean bean){
        // Skips the insert when a row with this id exists, so a repeated notice is neither
        // duplicated nor overwritten.
        if(!queryIfNoticeExit(bean.getId())){
            try {
                noticeDao.create(bean);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public Boolean queryIfNoticeExit(int id){
        QueryBuilder<NoticeBean, Integer> queryBuilder = noticeDao.queryBuilder();
        try {
            // The orderBy below has no effect on the result here, since only the list size is
            // checked.
            queryBuilder.where().eq("id", id);
            queryBuilder.orderBy("id", true);
            List<NoticeBean> beans = queryBuilder.query();
            if(beans.size()>0){
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return false;
    }

    public void deleteNotice(int id){
        DeleteBuilder<NoticeBean, Integer> queryBuilder = noticeDao.deleteBuilder();
        try {
            queryBuilder.where().eq("id", id);
            queryBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
