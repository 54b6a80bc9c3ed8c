/*
 * A static facade over the bus database: it forwards history, collected-line, transfer and
 * search-place calls to their store classes, passing the given DatabaseHelper through. Line and
 * stop lookups build a BusLineDB or BusStopDB for one city code, and the free-text search reads
 * tables whose names are "busLine" or "busstop" followed by the city code. It also builds new
 * collected entries from a line, a stop and the reminder preferences, and imports collected
 * entries from a JSON array. Its only shared state is the static line cache used by queryBusLine.
 */
package com.fenvolin.busride.busline.database;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;

import com.fenvolin.busride.busline.model.BusEntity;
import com.fenvolin.busride.busline.model.BusLine;
import com.fenvolin.busride.busline.model.BusLineCollected;
import com.fenvolin.busride.busline.model.BusStop;
import com.fenvolin.busride.busline.model.PoiInfo;
import com.fenvolin.busride.busline.model.Transfer;
import com.fenvolin.busride.busline.utils.GetRingStore;
import com.fenvolin.busride.busline.utils.PubFun;
import com.fenvolin.busride.busline.utils.SharePrefUtils;
import com.fenvolin.busride.busline.utils.Tools;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusDbHelper {

	/**
	 * Cache for queryBusLine, keyed by "cityCode:lineName:direction". Entries are added
	 * here and never removed.
	 */
	private static Map<String, BusLine> busMaps = new HashMap<String, BusLine>();

	/**
	 * Asks queryValidBusLine for lines using the "--" argument and deletes each returned line by
	 * its id, one call per line; a null or empty result deletes nothing.
	 */
	public static void deleteValidLine(DatabaseHelper handler, String cityCode) throws SQLException {
		BusLineDB busDB = new BusLineDB(handler, cityCode);
		List<BusLine> lines = busDB.queryValidBusLine(handler, "--");
		if (lines != null && lines.size() > 0) {
			for (BusLine line : lines) {
				busDB.deleteBusLine(handler, line.getLineId());
			}
		}
	}

	/**
	 * Each row is matched by the entity's own id and city code, not by the cityCode argument.
	 */
	public static void deleteHistory(DatabaseHelper dbHelper, String cityCode, List<BusEntity> datas) {
		BusHistoryDB.deleteLineHistory(dbHelper, datas);
	}

	/**
	 * A null or empty list makes no store call.
	 */
	public static void deleteCollected(DatabaseHelper dbHelper, String cityCode, List<BusLineCollected> datas) {
		if (datas != null && datas.size() > 0) {
			BusLineCollectedDB.deleteMultiLineCollected(dbHelper, datas);
		}
	}

	public static void deleteSingleCollected(Context context, DatabaseHelper dbHelper, BusLineCollected collected) {
		BusLineCollectedDB.deleteSingleiLineCollected(context, dbHelper, collected);

	}

	/**
	 * The store returns rows newest first by lastQueryTime; this then moves the two highest
	 * queryTimes entries to positions 0 and 1. The strict < keeps the earlier entry on ties, so
	 * queryTimes [3,7,5,7] gives max1 = the first 7 and [7,3,5,7]; max2 is then the second 7,
	 * giving [7,7,3,5].
	 */
	public static List<BusEntity> queryBusLineHistory(DatabaseHelper dbHelper, String cityCode) {
		List<BusEntity> entities = BusHistoryDB.queryBusHistoryAll(dbHelper, cityCode);

		// Move the two most queried entries to the front
		if (entities != null && entities.size() >= 2) {
			BusEntity max1 = null;
			for (BusEntity entity : entities) {
				if (max1 == null || max1.getQueryTimes() < entity.getQueryTimes()) {
					max1 = entity;
				}

			}

			entities.remove(max1);
			entities.add(0, max1);

			BusEntity max2 = null;
			for (BusEntity entity : entities) {
				// The identity check skips the entry already moved to the front, so max2 is always
				// a different element.
				if (entity != max1 && (max2 == null || max2.getQueryTimes() < entity.getQueryTimes())) {
					max2 = entity;
				}
			}

			entities.remove(max2);
			entities.add(1, max2);

		}

		return entities;
	}

	public static boolean deleteHistory(DatabaseHelper dbHelper) {
		return BusHistoryDB.deleteHistory(dbHelper);
	}

	/**
	 * A null constraint returns null. An empty constraint matches neither length branch, leaves
	 * the cursor null and returns an empty list.
	 */
	public static List<BusEntity> queryBusData(DatabaseHelper dbHelper, String cityCode, String constraint) {
		if (constraint == null) {
			return null;
		}
		
		Cursor cursor = null;
		// Line rows are tagged type '1' with len set to the name length. Stop rows are tagged '0',
		// get '0' placeholders for start and end names, and get len 100. So "order by type desc,
		// len, name" lists lines first, shortest names first, and stops after them.
		String sqlForLine = "select '1' type, lineId as id,lineName as name ,startStopname as startName,endStopName as endName, length(lineName)len from busLine"
				+ cityCode + " where lineName LIKE ? ";
		String sql;
		// Stops are only searched for constraints longer than one character
		if (constraint.length() > 1) {
			sql = sqlForLine
					+ " UNION all  select '0' type, stopId as id,stopName as name,'0','0', 100 len from busstop"
					+ cityCode + " where stopName LIKE ? ";
		} else {
			sql = sqlForLine;
		}
		sql += "order by type desc, len, name";
		List<BusEntity> datas = new ArrayList<BusEntity>();
		try {
			if (constraint.length() == 1) {
				cursor = dbHelper.getReadableDatabase().rawQuery(sql, new String[] { "%" + constraint + "%" });
			} else if (constraint.length() > 1) {
				cursor = dbHelper.getReadableDatabase().rawQuery(sql,
						new String[] { "%" + constraint + "%", "%" + constraint + "%" });
			}
			while (cursor != null && cursor.moveToNext()) {
				BusEntity entity = new BusEntity();
				String id = cursor.getString(cursor.getColumnIndex("id"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String startName = cursor.getString(cursor.getColumnIndex("startName"));
				String endName = cursor.getString(cursor.getColumnIndex("endName"));

				int type = cursor.getInt(cursor.getColumnIndex("type"));
				// A type of 0 marks a stop and any other value marks a line, matching the tags in
				// the SQL above.
				if (type == 0) {
					entity.setType(false);
				} else {
					entity.setType(true);
				}
				entity.setId(id);
				entity.setName(name);
				entity.setStartName(startName);
				entity.setEndName(endName);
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
	 * Searches stops only, by substring, with names in descending order. Only id and name are set
	 * on each entity.
	 */
	public static List<BusEntity> queryBusStationData(DatabaseHelper dbHelper, String cityCode, String constraint) {
		if (constraint == null) {
			return null;
		}
		Cursor cursor = null;
		String sql;
		sql = "select stopId as id, stopName as name  from busstop" + cityCode + " where stopName LIKE ? order by name desc";
		List<BusEntity> datas = new ArrayList<BusEntity>();
		try {
			cursor = dbHelper.getReadableDatabase().rawQuery(sql, new String[] { "%" + constraint + "%" });
			while (cursor != null && cursor.moveToNext()) {
				BusEntity entity = new BusEntity();
				String id = cursor.getString(cursor.getColumnIndex("id"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				entity.setId(id);
				entity.setName(name);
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
	 * matches() needs the whole string to be digits, so "12a" is false and "123" is true.
	 */
	private static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	public static void addBusHistory(DatabaseHelper dbHelper, String cityCode, BusEntity entity) {
		BusHistoryDB.addBusHistory(dbHelper, entity);
	}

	public static List<BusLineCollected> queryaAllCollected(DatabaseHelper dbHelper, String cityCode) {
		return BusLineCollectedDB.queryLineCollectedHistoryAll(dbHelper, cityCode);

	}

	public static int queryCollectedCount(DatabaseHelper dbHelper, String cityCode) {
		return BusLineCollectedDB.queryCollectedCount(dbHelper, cityCode);
	}

	public static int queryCollectedRemindCount(DatabaseHelper dbHelper, String cityCode) {
		return BusLineCollectedDB.queryCollectedRemindCount(dbHelper, cityCode);
	}

	public static List<BusLineCollected> queryaCollectedPage(DatabaseHelper dbHelper, String cityCode) {
		return BusLineCollectedDB.queryLineCollectedPage(dbHelper, cityCode);

	}

	/**
	 * Applies the same top-two promotion as queryBusLineHistory, then returns at most ten entries.
	 * The subList is a view backed by the same list.
	 */
	public static List<BusLineCollected> queryCollected(DatabaseHelper dbHelper, String cityCode) {
		List<BusLineCollected> entities = BusLineCollectedDB.queryLineCollectedHistoryAll(dbHelper, cityCode);

		// Move the two most queried entries to the front
		if (entities != null && entities.size() >= 2) {
			BusLineCollected max1 = null;
			for (BusLineCollected entity : entities) {
				if (max1 == null || max1.getQueryTimes() < entity.getQueryTimes()) {
					max1 = entity;
				}

			}

			entities.remove(max1);
			entities.add(0, max1);

			BusLineCollected max2 = null;
			for (BusLineCollected entity : entities) {
				if (entity != max1 && (max2 == null || max2.getQueryTimes() < entity.getQueryTimes())) {
					max2 = entity;
				}
			}

			entities.remove(max2);
			entities.add(1, max2);

		}
		if (entities.size() >= 10) {
			return entities.subList(0, 10);
		}
		return entities;
	}

	public static BusLineCollected querySingleCollect(DatabaseHelper dbHelper, String cityCode, String vehicleCode, String currentStopId) {
		return BusLineCollectedDB.queryLineCollect(dbHelper, cityCode, vehicleCode, currentStopId);
	}

	/**
	 * Returns -1 when the stop is not yet collected and the city already has five or more
	 * collected entries. It returns 1 after adding a new entry and 2 when the entry exists with
	 * its service open, leaving it unchanged. It returns 3 after deleting an existing entry whose
	 * service is closed. The count is read before the lookup, so the limit applies only to
	 * additions.
	 */
	public static int troggleBusLineCollected(Context context, DatabaseHelper dbHelper, String cityCode, BusLine currentLine,
			BusStop currentStop) {
		int count = BusLineCollectedDB.queryCollectedCount(dbHelper, cityCode);
		BusLineCollected collected = BusLineCollectedDB.isCollected(dbHelper, currentStop.getStopId(), currentLine.getLineId(),
				cityCode);

		int result = 1;
		if (collected == null) {
			if (count >= 5) {
				return -1;
			}
			collected = new BusLineCollected();
			collected.setBusLine(currentLine);
			collected.setLineId(currentLine.getLineId());
			collected.setEndStopName(currentLine.getEndStopName());
			collected.setStopId(currentStop.getStopId());
			collected.setDirection(currentLine.getLineDirection());
			collected.setCurrentStopName(currentStop.getStopName());
			collected.setJingdu(currentStop.getLongitude());
			collected.setWeidu(currentStop.getLatitude());
			collected.setUpload(0);
			collected.setIsDeleted(0);
			collected.setPhone(currentLine.getLineName());
			collected.setOrder(currentStop.getOrder());
			collected.setCityCode(cityCode);
			collected.setLastQueryTime(PubFun.getCurrentDate() + " " + PubFun.getCurrentTime());
			collected.setQueryTimes(1);
			collected.setOpenService(false);
			collected.setEarilierStop(SharePrefUtils.getRemind(context));
			collected.setLineName(currentLine.getLineName());
			// The reminder preference holds "name,path". For "A,B" the sound name is A and the
			// path is B. An empty preference gives a fixed default label here and the default
			// alarm ringtone URI below.
			collected.setSoundName(SharePrefUtils.getRemindRing(context).isEmpty() ? "默认提示音"
					: SharePrefUtils.getRemindRing(context).split(",")[0]);

			collected.setSoundPath(SharePrefUtils.getRemindRing(context).isEmpty() ? GetRingStore
					.getDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM) : SharePrefUtils.getRemindRing(context)
					.split(",")[1]);
			collected.setVibrationCounts(0);
			BusLineCollectedDB.addBusLineCollected(dbHelper, collected);
			// Marks the caller's stop object as collected so the caller can see the new state
			// without querying again.
			currentStop.setCollected(true);
		} else {
			if (collected.isOpenService()) {
				result = 2;
			} else {
				deleteSingleCollected(context, dbHelper, collected);
				result = 3;
			}
		}
		return result;
	}

	/**
	 * Loads every stop in the city and keeps those whose Tools.getDistance result from the given
	 * point is at most 2000, so the cost grows with the number of stops.
	 */
	public static ArrayList<BusStop> queryBusStopByLocation(DatabaseHelper dbHelper, String cityCode, Double jingdu,
			Double weidu) {
		BusStopDB busstopDB = new BusStopDB(dbHelper, cityCode);
		List<BusStop> stops = busstopDB.queryAllBusStop(dbHelper);
		ArrayList<BusStop> nearStops = new ArrayList<BusStop>();
		for (BusStop stop : stops) {
			double distance = Tools.getDistance(jingdu, weidu, stop.getLongitude(), stop.getLatitude());
			if (distance <= 2000) {
				nearStops.add(stop);
			}
		}
		return nearStops;
	}

	public static void addCollected(DatabaseHelper dbHelper, BusLineCollected collected) {
		BusLineCollectedDB.addBusLineCollected(dbHelper, collected);
	}

	public static BusStop queryBusStopById(DatabaseHelper dbHelper, String cityCode, String stopId) {
		BusStopDB busstopDB = new BusStopDB(dbHelper, cityCode);
		return busstopDB.queryBusStopByStopId(dbHelper, stopId);
	}

	/**
	 * Results are cached under "cityCode:lineName:direction", for example "C:L:1". Later calls
	 * return the same object, so changes made to it are seen by every caller. A null result is not
	 * cached, so a missing line is queried again each time.
	 */
	public static BusLine queryBusLine(DatabaseHelper dbHelper, String cityCode, String lineName, int direction) {
		String key = cityCode + ":" + lineName + ":" + direction;
		if (busMaps.containsKey(key)) {
			return busMaps.get(key);
		}
		BusLineDB busDB = new BusLineDB(dbHelper, cityCode);
		BusLine line = busDB.queryBusLine(dbHelper, lineName, direction);
		if (line != null) {
			busMaps.put(key, line);
		} else {
			return null;
		}
		return line;
	}

	public static BusLine queryBusLineById(DatabaseHelper dbHelper, String cityCode, String lineID) {
		BusLineDB busDB = new BusLineDB(dbHelper, cityCode);
		BusLine line = busDB.queryBusLineByLineId(dbHelper, lineID);
		return line;
	}

	public static BusLine queryBusLineByLineName(DatabaseHelper dbHelper, String cityCode, String lineName) {
		BusLineDB busDB = new BusLineDB(dbHelper, cityCode);
		BusLine line = busDB.queryBusLineByLineName(dbHelper, lineName);
		return line;
	}

	public static BusStop queryBusStopByStopName(DatabaseHelper dbHelper, String cityCode, String currentStopName) {
		BusStopDB busstopDB = new BusStopDB(dbHelper, cityCode);
		return busstopDB.queryBusStopByStopName(dbHelper, currentStopName);
	}

	public static Vector<String> queryLineCollencts(DatabaseHelper dbHelper, String cityCode, String lineId, String unused) {
		// The delegate takes lineId before cityCode, the reverse of this method's order.
		return BusLineCollectedDB.queryLineCollencts(dbHelper, lineId, cityCode);
	}

	/**
	 * Each array element becomes a collected entry marked as uploaded (1). Missing fields fall
	 * back to org.json defaults: empty string, NaN or 0. The line is looked up by lineId in the
	 * element's own city code; when it is absent, the entry is flagged deleted and gets no
	 * direction. An entry is inserted only when no matching row already exists. A failing element
	 * is printed and skipped, and the loop goes on.
	 */
	public static void getServerCollect(Context context, DatabaseHelper dbHelper, JSONArray lists, String cityCode) {
		for (int i = 0; i < lists.length(); i++) {
			try {
				// A non-object element throws here and is caught by this element's handler.
				JSONObject serverCollect = (JSONObject) lists.get(i);
				BusLineCollected collected = new BusLineCollected();
				collected.setLineId(serverCollect.optString("lineId"));
				collected.setPhone(serverCollect.optString("phone"));
				collected.setStopId(serverCollect.optString("stopId"));
				collected.setCityCode(serverCollect.optString("cityCode"));
				collected.setJingdu(serverCollect.optDouble("jingDu"));
				collected.setWeidu(serverCollect.optDouble("weiDu"));
				collected.setQueryTimes(serverCollect.optInt("queryTimes"));
				collected.setLastQueryTime(serverCollect.optString("lastQueryTime"));
				collected.setUpload(1);
				collected.setOrder(serverCollect.optInt("busOrder"));

				collected.setCurrentStopName(serverCollect.optString("stopName"));

				collected.setEarilierStop(serverCollect.optInt("earlierStop"));

				collected.setSoundName(SharePrefUtils.getRemindRing(context).isEmpty() ? "默认提示音"
						: SharePrefUtils.getRemindRing(context).split(",")[0]);
				collected.setSoundPath(SharePrefUtils.getRemindRing(context).isEmpty() ? GetRingStore.getDefaultRingtoneUri(
						context, RingtoneManager.TYPE_ALARM) : SharePrefUtils.getRemindRing(context).split(",")[1]);

				BusLine collectLine = null;
				BusLineDB busDB = new BusLineDB(dbHelper, serverCollect.optString("cityCode"));
				collectLine = busDB.queryBusLineByLineId(dbHelper, serverCollect.optString("lineId"));
				if (collectLine != null) {
					collected.setIsDeleted(0);
					collected.setDirection(collectLine.getLineDirection());
				} else {
					collected.setIsDeleted(1);
				}
				collected.setBusLine(collectLine);
				if (null == BusLineCollectedDB.queryLineCollect(dbHelper, collected.getLineId(),
						collected.getStopId(), collected.getCityCode())) {
					BusLineCollectedDB.addBusLineCollected(dbHelper, collected);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public static boolean updateCollect(DatabaseHelper dbHelper, BusLineCollected collected) {
		return BusLineCollectedDB.updateBusLineCollect(dbHelper, collected);
	}

	public static boolean isExistCollect(DatabaseHelper dbHelper, String cityCode, String lineTag, String stopTag) {
		return BusLineCollectedDB.isExistCollect(dbHelper, cityCode, lineTag, stopTag);
	}

	public static boolean isExistRemind(DatabaseHelper dbHelper, String cityCode, String lineId, String currentStopId) {
		return BusLineCollectedDB.isExistRemind(dbHelper, cityCode, lineId, currentStopId);
	}

	public static void addTransfer(DatabaseHelper dbHelper, Transfer transfer) {
		TransferDB.addTransHistory(dbHelper, transfer);
	}

	public static List<Transfer> queryAllTransfer(DatabaseHelper dbHelper) {
		return TransferDB.queryTransAll(dbHelper);
	}

	public static boolean deleteTransAll(DatabaseHelper dbHelper) {
		return TransferDB.deleteAll(dbHelper);
	}

	public static void addSearchPoi(DatabaseHelper dbHelper, PoiInfo info) {
		SearchPoiDB.addSearchPoi(dbHelper, info);
	}

	public static List<PoiInfo> queryPoiAll(DatabaseHelper dbHelper) {
		return SearchPoiDB.queryAllPoi(dbHelper);
	}

	public static boolean deletePoiAll(DatabaseHelper dbHelper) {
		return SearchPoiDB.deleteAllPoi(dbHelper);
	}

}
