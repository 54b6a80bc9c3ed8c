/*
 * Picks a per-device configuration level from JSON rule sets and caches the result. Raw JSON is
 * stored per key through putConfigContent. getDeviceConfig parses it on first use, or when the
 * cached DeviceConfig reports needUpdate(), and keeps the parsed result in a second map. Parsing
 * walks the rule keys in sorted order and tests each one against this device's lowercased
 * manufacturer and model and its release version, with the leading digit of the key choosing the
 * kind of test. Storing new content does not touch the parsed cache: a cached entry keeps being
 * returned until its needUpdate() reports true, and setDeviceConfigNeedUpdate calls
 * setNeedUpdate() on it.
 */
package com.alipay.android.phone.falcon.ar.render.cloudconfig;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.falcon.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceConfigUtils {
    private static final String TAG = "falconDeviceConfigUtils";
    /**
     * Parsed DeviceConfig per config key, written only by getDeviceConfig and only when parsing
     * yields a non-null result.
     */
    private static ConcurrentHashMap mDeviceMap = new ConcurrentHashMap();
    /**
     * Raw JSON text per config key, as passed to putConfigContent and read back by getConfigValue.
     */
    private static ConcurrentHashMap mConfigMap = new ConcurrentHashMap();
    /**
     * Lowercased, so rule entries compared with manufacturer or model case-sensitively must also
     * be lowercase; only parseLevelManu and the key lookup in getValFromjson ignore case.
     */
    public static final String manufacturer = Build.MANUFACTURER.toLowerCase();
    public static final String model = Build.MODEL.toLowerCase();
    /**
     * Compared with whole version entries by String.equals, so "10" does not match "10.0".
     */
    public static final String version = Build.VERSION.RELEASE;

    public static DeviceConfig getDeviceConfig(String configKey) {
    	DeviceConfig configParam = null;
    	if (!TextUtils.isEmpty(configKey)) {
    		configParam = (DeviceConfig) mDeviceMap.get(configKey);
    		// Returns null for an empty key, and also when no raw content is stored or no rule
    		// matches; in those cases nothing is cached and the next call parses again.
    		if (configParam == null || configParam.needUpdate()) {
    			String json = getConfigValue(configKey, "");
    			LogUtil.logInfo(TAG, "get config from remote, json:" + json);
    			configParam = parseDeviceConfig(configKey, json);
    			if (configParam != null) mDeviceMap.put(configKey, configParam);
    		} else { // 缓存有效，直接使用内存中的配置
    			LogUtil.logInfo(TAG, "getDeviceConfig from memory");
    		}
    	}
    	return configParam;
    }

    /**
     * A missing key yields defaultvalue. The null check comes first because ConcurrentHashMap
     * rejects null keys.
     */
    private static String getConfigValue(String name, String defaultvalue) {
        String value = defaultvalue;
        try {
            if (name == null) {
                return value;
            }

            if (mConfigMap.containsKey(name)) {
                return (String) mConfigMap.get(name);
            }
        } catch (Throwable e) {
        }
        return value;
    }
        
    /**
     * Empty keys or content are ignored, so stored content cannot be cleared this way. A stored
     * value is replaced, but the parsed entry in mDeviceMap is not.
     */
    public static void putConfigContent(String key, String content) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(content)) {
            try {
                if (mConfigMap != null) {
                    mConfigMap.put(key, content);
                }
            } catch (Exception e) {
            }
        }
    }
    
    /**
     * Has no effect if the key has never been parsed successfully.
     */
    public static void setDeviceConfigNeedUpdate(String configKey) {
        DeviceConfig configParam = (DeviceConfig) mDeviceMap.get(configKey);
        if (configParam != null) {
            configParam.setNeedUpdate();
        }
    }
    
    /**
     * The top-level JSON maps rule keys to values, and the first character of a rule key picks its
     * test: 0 is the default, 1 maps a manufacturer to a model list, 2 maps a manufacturer to a
     * version list, 3 is a version list, 4 always matches and 5 is a manufacturer list. Keys with
     * any other first character never match.
     */
    private static DeviceConfig parseDeviceConfig(String configKey, String configStr) {
    	DeviceConfig configParam = null;
    	if (!TextUtils.isEmpty(configStr)) {
            String destKey = "";
    		String defaultVal = "";
    		String defaultKey = "";

            // Returns null for invalid JSON, which leaves configParam null.
            HashMap configMap = jsonToHashMap(configStr);
            if (configMap != null && !configMap.isEmpty()) {
            	// Sorting by key string makes lower levels run first and makes the order
            	// repeatable, since HashMap order is not. The comparison is character by
            	// character, so "10" sorts before "2".
            	List<Map.Entry<String, String>> keyvalList = new ArrayList<>(configMap.entrySet());
                if (keyvalList.size() > 1) {
                	Collections.sort(keyvalList, new Comparator<Map.Entry<String,String>>() {
                        @Override
                        public int compare(Map.Entry<String, String> t1, Map.Entry<String, String> t2) {
                            return t1.getKey().compareTo(t2.getKey());
                        }
                    });
                }
                
                for (int i = 0; i < keyvalList.size(); ++i) {
                	Map.Entry<String, String> tmpitem = keyvalList.get(i);
                	if (tmpitem == null) continue;
                	String key = tmpitem.getKey();
                    String val = tmpitem.getValue();
                    if (key == null || val == null) continue;
                    boolean ret = false;
                    // When several keys start with 0, the last one in sorted order supplies
                    // defaultVal. A 0 key is never chosen directly, only as the fallback below.
                    if (key.startsWith("0")) {
                    	defaultVal = val;
                    	defaultKey = key;
                    	continue;
                    }
                    
                	// The value maps manufacturers, matched ignoring case, to | separated entries,
                	// each either a model or model#version#version. A strict match ends the scan.
                	// A fuzzy match, where the device model only has to start with the entry,
                	// records the key but keeps scanning, so a later level 1 key can still replace
                	// it.
                	if (key.startsWith("1")) {
                		String modelValue = getValFromjson(val, manufacturer);
                		if (!TextUtils.isEmpty(modelValue)) {
                			String[] modelArray = modelValue.split("\\|");
                			if (parseLevelManuModelVer(modelArray, false)) { // level_1，需要严格匹配机型和系统
                				destKey = key;
                				break;
                            }
                            if (parseLevelManuModelVer(modelArray, true)) { // level_1_2，需要模糊匹配机型和系统
                                destKey = key;
                            }
                            // This continue applies only when the manufacturer has an entry. A
                            // level 1 key without one falls through to the check below, which
                            // stops the scan if a fuzzy match is already recorded and otherwise
                            // tests nothing else.
                            continue;
                        } 
                		
                    }

                    // Reached by every key except 0 keys and 1 keys that have a manufacturer
                    // entry, so a recorded fuzzy level 1 match beats all later levels.
                    if (!TextUtils.isEmpty(destKey)) break;

                    if (key.startsWith("2")) {
                    	ret = parseLevelManuVer(val);
                    } else if (key.startsWith("3")) {
                    	ret = parseLevelVer(val);
                    } else if (key.startsWith("4")) {
                    	// Level 4 always matches, so the first 4 key reached wins and no key after
                    	// it is tested.
                    	ret = parseLevelUid();
                    } else if (key.startsWith("5")) {
                    	ret = parseLevelManu(val);
                    }
                    if (ret) {
                    	destKey = key;
                    	break;
                    }
                }

                // 没有匹配到任何级别时使用默认级别
                if (TextUtils.isEmpty(destKey) && !TextUtils.isEmpty(defaultKey)) {
                	destKey = defaultKey;
                }
                // The chosen rule key itself, not its value, becomes content. Example: with
                // {"0a":"x","3a":"10|11"} on release 11, destKey is "3a", which gives content
                // "3a", level "3" and defaultVal "x". Returns null when no rule and no 0 key
                // matched.
                return generateDeviceConfig(destKey, defaultVal, configKey);
            }
    	}
    	return configParam;
    }
    
    /**
     * Fuzzy mode is a prefix test on the device value, so an empty entry matches every model.
     */
    private static boolean compareMatch(String curval, String tmpval, boolean fuzzy) {
    	return fuzzy ? curval.startsWith(tmpval) : curval.equals(tmpval);
    }
    
    /**
     * An entry without # matches on the model alone. An entry written as model# never matches,
     * because split drops the trailing empty string and leaves no version to compare.
     */
    private static boolean parseLevelManuModelVer(String[] tmpcfgParams, boolean fuzzy) {
    	boolean modifyCfg = true;
        int modelnum = tmpcfgParams.length;
        for (int modelind = 0; modelind < modelnum; ++modelind) {
        	String modelitem = tmpcfgParams[modelind];
        	if (modelitem.contains("#")) {
        		String[] itemarray = modelitem.split("#");
                int verlen = itemarray.length;
                if (compareMatch(model, itemarray[0], fuzzy)) {
                	for (int verind = 1; verind < verlen; ++verind) {
                		if (version.equals(itemarray[verind])) {
                            return modifyCfg;
                        }
                	}
                }
        	} else if (compareMatch(model, modelitem, fuzzy)) {
            	return modifyCfg;
            }
        } 
        return !modifyCfg;
    }

    /**
     * The value maps manufacturers, matched ignoring case, to a | list of release versions. The
     * contains test is only a quick reject; the split loop needs an exact whole entry, so version
     * "1" does not match inside "11".
     */
    public static boolean parseLevelManuVer(String jsonstr) {
    	boolean modifyCfg = false;
        String modevalue = getValFromjson(jsonstr, manufacturer);
        if (TextUtils.isEmpty(modevalue)) return false;
        if (modevalue.contains(version) == false) return false;

        String[] itemarray = modevalue.split("\\|");
        int linelen = itemarray.length;
        for (int lineind = 0; lineind < linelen; ++lineind) {
        	if (version.equals(itemarray[lineind])) {
            	modifyCfg = true;
            	break;
            }
        } 
        
        return modifyCfg;
    }

    /**
     * Takes a plain | list of manufacturers, not JSON, and compares ignoring case.
     */
    public static boolean parseLevelManu(String jsonstr) {
        boolean modifyCfg = false;
        if (!TextUtils.isEmpty(jsonstr)) {
            String[] itemarray = jsonstr.split("\\|");
            int linelen = itemarray.length;
            for (int lineind = 0; lineind < linelen; ++lineind) {
                if (manufacturer.equalsIgnoreCase(itemarray[lineind])) {
                	modifyCfg = true;
                	break;
                }
            }
        }
        return modifyCfg;
    }


    /**
     * Applies the same exact-entry rule as parseLevelManuVer, but to a plain | list of versions
     * that holds for every manufacturer.
     */
    public static boolean parseLevelVer(String jsonstr) {
        boolean modifyCfg = false;
        if (TextUtils.isEmpty(jsonstr)) return modifyCfg;
        if (jsonstr.contains(version) == false) return modifyCfg;

        String[] itemarray = jsonstr.split("\\|");
        int verlen = itemarray.length;
        for (int verind = 0; verind < verlen; ++verind) {
            if (version.equals(itemarray[verind])) {
            	modifyCfg = true;
            	break;
            }
        } 

        return modifyCfg;
    }

    public static boolean parseLevelUid() {
        boolean modifyCfg = true;
    	return modifyCfg;
    }
    
    /**
     * Returns null for an empty key; otherwise level is the first character of the chosen key.
     */
    private static DeviceConfig generateDeviceConfig(String val, String defaultVal, String key) {
    	DeviceConfig config = null;
    	if (!TextUtils.isEmpty(val)) {
    		config = new DeviceConfig(key);
        	config.content = val;
        	if(val.length() > 0){
        		config.level = String.valueOf(val.charAt(0));
        	}
        	config.defaultVal = defaultVal;
        	config.updateTime();
    	}
        return config;
    }
    
    /**
     * Returns null for empty text, for text fastjson cannot parse and for a top-level array, whose
     * cast to JSONObject throws. Entries with null values are dropped and other values become
     * strings through toString, so nested objects arrive as JSON text.
     */
    public static HashMap jsonToHashMap(String configStr) {
    	HashMap jsonMap = null;
    	if (TextUtils.isEmpty(configStr)) {
    		return jsonMap;
        }
        
        try {
        	JSONObject jsonObject = (JSONObject)JSONObject.parse(configStr);
            if (jsonObject != null) {
                jsonMap = new HashMap();
                Set<String> keys = jsonObject.keySet();
                Iterator iterator = keys.iterator();
                while(iterator.hasNext()) {
                	String key = (String) iterator.next();
                    if (key != null) {
                    	Object value = jsonObject.get(key);
                    	if (value != null) {
                    		jsonMap.put(key, value.toString());
						}
                    }
                }
            }
        } catch (Throwable e) {
        	LogUtil.logError(TAG, "jsonToHashMap", e);
        }

    	return jsonMap;
    }

    /**
     * Returns null when either argument is empty, and an empty string when no key matches or
     * parsing fails, so callers should test with TextUtils.isEmpty. The key match ignores case,
     * and the first match found during iteration wins.
     */
    public static String getValFromjson(String jsonstr, String key) {
        String result = "";
        if (TextUtils.isEmpty(jsonstr) || TextUtils.isEmpty(key)) {
            return null;
        }
        
        try {
        	JSONObject jsonObject = (JSONObject)JSONObject.parse(jsonstr);
            if (jsonObject != null) {
                Set<String> keys = jsonObject.keySet();
                Iterator iterator = keys.iterator();
                while(iterator.hasNext()) {
                	String tmpkey = (String) iterator.next();
                	if (key.equalsIgnoreCase(tmpkey)) {
                        return jsonObject.getString(tmpkey);
                    }
                }
            }
        } catch (Throwable e) {
        	LogUtil.logError(TAG, "getValFromjson", e);
        }
    	return result;
    }
}
