/*
 * Builds and edits a map from algorithm method names to lists of model .dat file paths, and offers
 * small checks on frames and device memory. engineJsonObj maps a file-name suffix key to a method
 * name, and getMethodName uses it to turn a path into its method; this is how both
 * createModelPathArray and modifyModelMap decide where a path goes. createModelPathArray scans a
 * file or a directory tree once, and modifyModelMap then applies deletions before additions to an
 * existing map.
 */
package com.alipay.android.phone.falcon.arplatform;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.falcon.ar.brain.FrameInfo;
import com.alipay.android.phone.falcon.falconlooks.Util.DeviceHWInfo;
import com.alipay.android.phone.falcon.util.log.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AlgoUtil {
	private static String TAG = "AlgoUtil";
	
	/**
	 * @param modelPath
	 *            模型数据根目录
	 * @param maxModelDatNum
	 *            每个方法最多载入的dat数量
	 * @param engineJsonObj
	 *            JsonObject
	 * @return 模型数据路径，以方法名为key
	 */
	public static Map createModelPathArray(String modelPath, int maxModelDatNum, JSONObject engineJsonObj) {
		// Never returns null; exceptions are logged and whatever was collected is returned. A
		// single file is added with no limit, while a directory is walked by getFileName, which
		// caps each method at maxModelDatNum.
		Map modelMap = new HashMap();
		try {
			if (TextUtils.isEmpty(modelPath)) {
				return modelMap;
			}

			File modelFile = new File(modelPath);
			if (!modelFile.exists()) {
				return modelMap;
			}

			if (modelFile.isFile()) {
				String fileFullpath = modelFile.getAbsolutePath();

				String key = getMethodName(fileFullpath, engineJsonObj);
				if (!TextUtils.isEmpty(key)) {
					List list = (List) modelMap.get(key);
					if (null == list) {
						list = new LinkedList();
						modelMap.put(key, list);
					}

					list.add(fileFullpath);
				}

				return modelMap;
			} else if (modelFile.isDirectory()) {
				// listFiles returns null when the directory cannot be read; the exception that
				// follows is caught below and an empty map is returned.
				if (modelFile.listFiles().length > 0) {
					File[] fileList = modelFile.listFiles();

					modelMap = getFileName(modelMap, fileList, maxModelDatNum, engineJsonObj);
				}
			}
		} catch (Throwable e) {
			LogUtil.logError(TAG, e);
		}
		return modelMap;
	}
	
	/**
	 * Recurses depth-first into subdirectories, sharing one map and one per-method cap across the
	 * whole tree. Files whose names match no suffix are skipped.
	 */
	private static Map getFileName(Map modelMap, File[] fileList, int maxModelDatNum, JSONObject engineJsonObj) {

		if (fileList == null) {
			return modelMap;
		}
		for (File file : fileList) {
			if (file == null) {
				continue;
			}
			if (file.isDirectory()) {
				File[] tmpFileList = file.listFiles();
				modelMap = getFileName(modelMap, tmpFileList, maxModelDatNum, engineJsonObj);
			} else {
				String fileFullpath = file.getAbsolutePath();
				String key = getMethodName(fileFullpath, engineJsonObj);
				if (!TextUtils.isEmpty(key)) {
					// The list is created before the cap is tested, so with a maxModelDatNum of 0
					// or less each recognised method still appears, with an empty list.
					List list = (List) modelMap.get(key);
					if (null == list) {
						list = new LinkedList();
						modelMap.put(key, list);
					}

					// When one method's list is full, only that method's further files are
					// skipped. Which files are kept depends on listFiles() order.
					if (list.size() < maxModelDatNum) {
						list.add(fileFullpath);
					} else {
						LogUtil.logInfo(TAG, "超出recapacity:" + maxModelDatNum);
						continue;
					}
				}
			}
		}

		return modelMap;
	}

	/**
	 * Example: with {"det":"detect"}, "/m/v2_det.dat" ends with "_det.dat" and yields "detect". If
	 * several suffixes fit, such as "det" and "a_det" for "x_a_det.dat", the first in the JSON
	 * object's iteration order wins. Entries whose value is not a string are skipped, and null
	 * means no match.
	 */
	private static String getMethodName(String fileFullpath, JSONObject engineJsonObj) {
		if ((!TextUtils.isEmpty(fileFullpath)) && (engineJsonObj != null) && (engineJsonObj.size() > 0)) {
			try {
				// 文件名形如 xxx_key.dat
				Set set = engineJsonObj.entrySet();
				Iterator iter = set.iterator();

				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					if (entry == null) {
						continue;
					}
					String fileSuffix = "_" + (String) entry.getKey() + ".dat";

					Object obj = entry.getValue();
					if (fileFullpath.endsWith(fileSuffix)) {
						if (obj instanceof String) {
							String methodName = (String) obj;
							LogUtil.logInfo(TAG, "getMethodName:" + methodName + "," + fileFullpath);
							return methodName;
						}
					}
				}
			} catch (Throwable e) {
				LogUtil.logError(TAG, e);
			}
		}
		return null;
	}

	public static boolean isValidFrameInfo(FrameInfo frameInfo) {
		// The cheap null and size checks run first, so FrameInfo.isValidData never receives a null
		// buffer or a non-positive size.
		if ((frameInfo == null) || (frameInfo.data == null) || (frameInfo.width <= 0) || (frameInfo.height <= 0)) {
			return false;
		}
		return FrameInfo.isValidData(frameInfo.data, frameInfo.width, frameInfo.height);
	}

	/**
	 * @param context
	 *            Context 上下文
	 * @param configCpuNum
	 *            cpu核心数
	 * @param configmemory
	 *            内存数
	 * @return 性能是否满足要求
	 */
	public static boolean getPerformance(Context context, int configCpuNum, float configmemory) {
		// An unknown total (zero or negative) is treated as 1000; otherwise the value is divided
		// by 1024*1024. configmemory is scaled by 1000, so 1.5 becomes 1500, and a total of
		// 2147483648 gives 2048, which passes.
		long totalMemSize = DeviceHWInfo.getTotalMemory(context);

		if (totalMemSize <= 0) {
			totalMemSize = 1000;
		} else {
			totalMemSize = totalMemSize / (1024 * 1024);
		}
		int newConfigMem = (int) (configmemory * 1000);
		LogUtil.logInfo(TAG, "device mem,cpu:" + totalMemSize + ",config mem,cpu:" + newConfigMem + "," + configCpuNum);

		if (totalMemSize >= newConfigMem) {
			return true;
		} else {
			return false;
		}
	}

	public static Map modifyModelMap(Map modelMap, List newModelPathList, List deleteModelList,
			JSONObject engineJsonObj) {
		// Edits and returns the caller's map when one is given; a new map is created only for
		// null.
		Map newMap = modelMap;
		if (null == newMap) {
			newMap = new HashMap();
		}
		// Each deleted path is removed from every method's list, and any method left with an empty
		// list is dropped. Deletions run in their own try, so a failure stops the remaining
		// deletions but the additions still run.
		if ((deleteModelList != null) && (deleteModelList.size() > 0)) {
			try {
				int length = deleteModelList.size();
				for (int i = 0; i < length; i++) {
					String delfile = (String) deleteModelList.get(i);
					Iterator iter = newMap.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry item = (Map.Entry) iter.next();
						if (item != null && item.getValue() != null) {
							// 删除与delfile相同的路径
							Iterator itList = ((List) item.getValue()).iterator();
							while (itList.hasNext()) {
								String tmpStr = (String) itList.next();
								if (delfile.equals(tmpStr)) {
									itList.remove();
								}
							}

							// 某个key对应list为空
							if ((((List) item.getValue())).size() <= 0) {
								iter.remove();
							}
						}
					}
				}
			} catch (Throwable e) {
				LogUtil.logError(TAG, e);
			}
		}

		// 更新
		try {
			if ((newModelPathList != null) && (newModelPathList.size() > 0)) {
				int length = newModelPathList.size();
				for (int i = 0; i < length; i++) {
					String addfile = (String) newModelPathList.get(i);
					// Paths whose method cannot be resolved are logged and skipped. No per-method
					// cap applies here, and a path already listed is not added twice.
					String methodName = getMethodName(addfile, engineJsonObj);
					if (TextUtils.isEmpty(methodName)) {
						LogUtil.logError(TAG, "so such method dat");
						continue;
					}

					if (!newMap.containsKey(methodName)) {
						List list = (List) newMap.get(methodName);
						if (null == list) {
							list = new ArrayList();
							list.add(addfile);
							newMap.put(methodName, list);
						}
					} else {
						List tmpList = (List) newMap.get(methodName);
						if (!tmpList.contains(addfile)) {
							tmpList.add(addfile);
						}
					}
				}
			}
		} catch (Throwable e) {
			LogUtil.logError(TAG, e);
		}

		return newMap;
	}

	/**
	 * Returns the second _ separated piece of the last path segment, with the extension included
	 * when that piece is last: "/a/v1_det.dat" gives "det.dat" and "/a/v1_det_x.dat" gives "det".
	 * Returns null for a name with no underscore.
	 */
	public static String parseObjectName(String objectName) {
		try {
			if (!TextUtils.isEmpty(objectName)) {
				String temp = objectName;

				int beginind = temp.lastIndexOf("/") + 1;

				String datPath = temp.substring(beginind);
				if (!TextUtils.isEmpty(datPath)) {
					String[] list = datPath.split("_");
					if (list != null && list.length >= 2) {
						return list[1];
					}
				}
			}
		} catch (Throwable e) {
			LogUtil.logError(TAG, e);
		}
		return null;
	}

	/**
	 * Returns 0 for null or non-numeric input as well as for "0", so callers cannot tell a failure
	 * from a real zero.
	 */
	public static int String2Int(String str) {
		int ret = 0;
		try {
			ret = Integer.parseInt(str);
		} catch (Throwable e) {
			LogUtil.logError(TAG, e);
		}
		return ret;
	}
}
