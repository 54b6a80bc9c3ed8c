/*
 * Keeps a per-city search history in the bushistory table, with one logical row per id and city
 * code, a queryTimes counter and a lastQueryTime text stamp. The table has no key, so
 * addBusHistory keeps rows unique by reading the city's rows first, then either updating the match
 * or inserting a new row. Reads return rows newest first. Type 1 marks a line and any other value
 * marks a stop. Deletes remove all rows or rows matched by id and city code.
 */
package com.fenvolin.busride.busline.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvolin.busride.busline.model.BusEntity;
import com.fenvolin.busride.busline.utils.PubFun;

import java.util.ArrayList;
import java.util.List;

public class BusHistoryDB {

	/**
	 * Drops the table before creating it, so calling this erases all stored history.
	 */
	public static void init(SQLiteDatabase db) {
		String sqlDrop = "DROP TABLE IF EXISTS bushistory;";
		String sql = "CREATE TABLE IF NOT EXISTS bushistory (" + "id VARCHAR," + "name VARCHAR,"
				+ "startName VARCHAR," + "endName VARCHAR," + "type INTEGER," + "queryTimes INTEGER,"
				+ "lastQueryTime VARCHAR," + "cityCode VARCHAR);";
		db.execSQL(sqlDrop);
		db.execSQL(sql);
	}

	public static List<BusEntity> queryBusHistoryAll(DatabaseHelper dbHelper, String cityCode) {
		// lastQueryTime is stored as VARCHAR, so "desc" orders it as text.
		String sql = "select * from " + "bushistory" + " where cityCode=?" + " order by lastQueryTime desc";
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, new String[] { cityCode });
		List<BusEntity> datas = new ArrayList<BusEntity>();
		try {
			while (cursor != null && cursor.moveToNext()) {
				BusEntity entity = new BusEntity();
				String id = cursor.getString(cursor.getColumnIndex("id"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String startname = cursor.getString(cursor.getColumnIndex("startName"));
				String endname = cursor.getString(cursor.getColumnIndex("endName"));
				int queryTimes = cursor.getInt(cursor.getColumnIndex("queryTimes"));
				String lastQueryTime = cursor.getString(cursor.getColumnIndex("lastQueryTime"));
				String mcityCode = cursor.getString(cursor.getColumnIndex("cityCode"));
				if (cursor.getInt(cursor.getColumnIndex("type")) == 1) {
					entity.setType(true);
				} else {
					entity.setType(false);
				}
				entity.setId(id);
				entity.setName(name);
				entity.setStartName(startname);
				entity.setEndName(endname);
				entity.setQueryTimes(queryTimes);
				entity.setLastQueryTime(lastQueryTime);
				entity.setCityCode(mcityCode);
				datas.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return datas;
	}

	/**
	 * Loads all rows for the entity's city. A match on id and city code is updated with its count
	 * plus one and the current time; otherwise a row is inserted with the entity's own count plus
	 * one, so an entity with queryTimes 0 is stored as 1.
	 */
	public static void addBusHistory(DatabaseHelper dbHelper, BusEntity entity) {
		List<BusEntity> ls = queryBusHistoryAll(dbHelper, entity.getCityCode());
		boolean flag = false;
		if (ls.size() > 0) {
			for (int i = 0; i < ls.size(); i++) {
				BusEntity ent = ls.get(i);
				if (ent.getId().equals(entity.getId()) && ent.getCityCode().equals(entity.getCityCode())) {
					ContentValues cv = new ContentValues();
					cv.put("id", ent.getId());
					cv.put("cityCode", ent.getCityCode());
					cv.put("lastQueryTime", PubFun.getCurrentDate() + " " + PubFun.getCurrentTime());
					cv.put("queryTimes", ent.getQueryTimes() + 1);
					cv.put("name", ent.getName());
					cv.put("startName", ent.getStartName());
					cv.put("endName", ent.getEndName());
					cv.put("type", ent.type() ? 1 : 0);
					String sql = "id=? and cityCode=?";
					dbHelper.getReadableDatabase().update("bushistory", cv, sql,
							new String[] { ent.getId(), entity.getCityCode() });
					flag = true;
				}

			}

		}
		if (!flag) {
			ContentValues cv = new ContentValues();
			cv.put("id", entity.getId());
			cv.put("cityCode", entity.getCityCode());
			cv.put("lastQueryTime", PubFun.getCurrentDate() + " " + PubFun.getCurrentTime());
			cv.put("queryTimes", entity.getQueryTimes() + 1);
			cv.put("name", entity.getName());
			cv.put("startName", entity.getStartName());
			cv.put("endName", entity.getEndName());
			if (entity.type()) {
				cv.put("type", 1);
			} else {
				cv.put("type", 0);
			}
			dbHelper.getReadableDatabase().insert("bushistory", null, cv);
		}
	}

	public static boolean deleteHistory(DatabaseHelper dbHelper) {
		String sql = null;
		// A null where clause deletes every row, and the result is true only when at least one row
		// was removed.
		boolean del = dbHelper.getReadableDatabase().delete("bushistory", sql, null) > 0;
		return del;
	}

	/**
	 * Deletes one row set per entity, matched on that entity's id and city code.
	 */
	public static void deleteLineHistory(DatabaseHelper dbHelper, List<BusEntity> datas) {
		BusEntity entity;
		for (int i = 0; i < datas.size(); i++) {
			entity = datas.get(i);
			dbHelper.getReadableDatabase().delete("bushistory", "id=? and cityCode=?",
					new String[] { entity.getId(), entity.getCityCode() });
		}
	}

}
