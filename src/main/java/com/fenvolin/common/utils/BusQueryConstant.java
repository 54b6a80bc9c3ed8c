/*
 * String constants used as screen identifiers, type selectors and extra keys for bus queries,
 * including station name, id and coordinates. Each value is the lowercase form of its constant's
 * name, so two values can clash only if two names do. Senders and receivers must use the same
 * constant for a key to match.
 */
package com.fenvolin.common.utils;

public interface BusQueryConstant {

    String LINE_PLAN_ACTIVITY = "line_plan_activity";
    String LINE_PLAN_ACTIVITY_TYPE = "line_plan_activity_type";
    String LINE_PLAN_ACTIVITY_FOR_HOME = "line_plan_activity_for_home";
    String LINE_PLAN_ACTIVITY_FOR_COMPANY = "line_plan_activity_for_company";

    String SELECT_POS_ACTIVITY = "select_pos_activity";
    String SELECT_POS_ACTIVITY_TYPE = "select_pos_activity_type";
    String SELECT_POS_ACTIVITY_FOR_HOME = "select_pos_activity_for_home";
    String SELECT_POS_ACTIVITY_FOR_COMPANY = "select_pos_activity_for_company";

    String LINE_DETAIL_ACTIVITY = "line_detail_activity";
    String STATION_DETAIL = "station_detail";

    String STATION_NAME_KEY = "station_name_key";
    String STATION_ID_KEY = "station_id_key";
    String LATITUDE_KEY = "latitude_key";
    String LONGITUDE_KEY = "longitude_key";

    String AS_LOCATION_KEY = "as_location_key";

    String STATION_MAP = "station_map";
    String COLLECTED_LIST = "collected_list";

    String SEARCH_HOME = "search_home";

}
