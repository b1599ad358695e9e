/*
 * Wraps an ORMLite DAO for ChiefBean, taken once from the shared DatabaseHelper in the
 * constructor, to list every row or insert one. SQL errors are printed and swallowed, so callers
 * get no failure signal.
 */
package com.ralberex.wtz.db.chief;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.ralberex.wtz.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ChiefDao {

	Context context;
	DatabaseHelper helper;
	Dao<ChiefBean, Integer> chiefDao;
	
	public ChiefDao(Context context){
		this.context = context;
		try {
			helper = DatabaseHelper.getHelper(context);
			 chiefDao = helper.getDao(ChiefBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * On a SQL error the preset empty list is returned, so callers get an empty list rather than
	 * null.
	 */
	public List<ChiefBean> getAll(){
		List<ChiefBean> beans = new ArrayList<>();
		QueryBuilder<ChiefBean, Integer> builder = chiefDao.queryBuilder();
		
		try {
			beans = builder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return beans;
	}
	
	public void addChief(ChiefBean chiefBean){
		try {
			chiefDao.create(chiefBean);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
