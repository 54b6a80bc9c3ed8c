/*
 * Holds the integer codes that detection callers use to report status, errors and recorded user or
 * system actions. The class has only constants and a constructor, and each code is a compile-time
 * constant, so its value is copied into the code that uses it. Changing a value therefore only
 * takes effect in callers that are recompiled. Values fall into separate bands: 1001–1012 for
 * status, 2001–2005 for errors, 3000–3068 for user actions, and 4063–4065 for the remaining
 * settings and system events. No two constants share a value.
 */
package com.alipay.android.phone.falcon.idcard.detector;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

public class IdCardTextInfo {
	//for status:
	public final static int COMPLETENESS_FACE_SIDE_AUTO = 1001;
	/**
	 * The status band skips 1006, so these codes cannot be treated as a contiguous range or used
	 * as array offsets.
	 */
	public final static int COMPLETENESS_FACE_MANNUAL = 1002;
	public final static int COMPLETENESS_EMBLEM_SIDE_AUTO = 1003;
	public final static int COMPLETENESS_ACTION_DETECT_AUTO_SUCCESS = 1004;
	public final static int COMPLETENESS_EMBLEM_MANNUAL = 1005;
	public final static int COMPLETENESS_SECOND_SIDE = 1007;
	public final static int COMPLETENESS_ACTION_CPATURE_SUCCESS = 1008;
	public final static int COMPLETENESS_ACTION_DETECT_MANUAL_SUCCESS = 1009;
	public final static int COMPLETENESS_ACTION_INTERIEM_SUCCESS = 1010;
	public final static int COMPLETENESS_ACTION_INTERIEM_MANUAL_SUCCESS = 1011;
	public final static int COMPLETENESS_INTERIEM_MANUAL_RESULT = 1012;

	//for error:
	public final static int ERROR_CAMERA_FAIL = 2001;
	/**
	 * Error codes run from 2001 to 2005 with no gaps. The band starting at 2000 keeps them apart
	 * from status codes, so a receiver can classify a code by its thousands digit alone.
	 */
	public final static int ERROR_FACE_SIDE_DETECT = 2002;
	public final static int ERROR_EMBLEM_SIDE_DETECT = 2003;
	public final static int ERROR_CAMERA_FAIL_TEMPCARD = 2004;
	public final static int ERROR_INTERIM_ALGORITHM = 2005;
    //for user action record:
    public final static int RECORD_ACTION_ENTRY_NORMAL_DETECT = 3000;
    /**
     * The face-side actions run 3001–3011 in declaration order. Later groups break that order, so
     * any new code has to be checked against the whole class to avoid a duplicate.
     */
    public final static int RECORD_ACTION_FACE_SIDE_DETECTED = 3001;
    public final static int RECORD_ACTION_FACE_SIDE_AUTO_CANCEL = 3002;
    public final static int RECORD_ACTION_FACE_SIDE_MANNUAL_ALERT = 3003;
	public final static int RECORD_ACTION_FACE_SIDE_AUTO_RETRY = 3004;
	public final static int RECORD_ACTION_FACE_AUTO_CONTINUE = 3005;
	public final static int RECORD_ACTION_FACE_SIDE_CARD_ALERT = 3006;
	public final static int RECORD_ACTION_FACE_CARD_KNOW_CLICK = 3007;
	public final static int RECORD_ACTION_FACE_MANNUAL_KNOW_CLICK = 3008;
	public final static int RECORD_ACTION_FACE_CANCEL_BACK_AUTO = 3009;
	public final static int RECORD_ACTION_FACE_MANNUAL_CAPTURE_PRESS = 3010;
	public final static int RECORD_ACTION_FACE_MANNUAL_RETRY = 3011;

    /**
     * The emblem-side actions 3012–3021 have ten codes, while the face side has eleven. The emblem
     * side has no counterpart to the auto-continue code 3005.
     */
    public final static int RECORD_ACTION_EMBLEM_SIDE_DETECTED = 3012;
    public final static int RECORD_ACTION_EMBLEM_SIDE_AUTO_CANCEL = 3013;
    public final static int RECORD_ACTION_EMBLEM_SIDE_MANNUAL_ALERT = 3014;
    public final static int RECORD_ACTION_EMBLEM_SIDE_AUTO_RETRY = 3015;
    public final static int RECORD_ACTION_EMBLEM_SIDE_CARD_ALERT = 3016;
    public final static int RECORD_ACTION_EMBLEM_CARD_KNOW_CLICK = 3017;
    public final static int RECORD_ACTION_EMBLEM_MANNUAL_KNOW_CLICK = 3018;
    public final static int RECORD_ACTION_EMBLEM_CANCEL_BACK_AUTO = 3019;
    public final static int RECORD_ACTION_EMBLEM_MANNUAL_CAPTURE_PRESS = 3020;
    public final static int RECORD_ACTION_EMBLEM_MANNUAL_RETRY = 3021;

    public final static int RECORD_ACTION_ENTRY_INTERIM_DETECT = 3022;
    /**
     * Declaration order does not follow value order here: 3034 is declared before 3031–3033. The
     * sequence 3023–3029 is only partly used, with 3024 defined below.
     */
    public final static int RECORD_ACTION_FACE_MAUNAL_CONTINUE = 3034;
    public final static int RECORD_ACTION_FACE_SIDE_AUTO_NOCARD_CANCEL = 3031;
    public final static int RECORD_ACTION_FACE_SIDE_MANUAL_CANCEL = 3032;
    public final static int RECORD_ACTION_FACE_SIDE_MANUAL_SUCCESS_CANCEL = 3033;
    public final static int RECORD_ACTION_INTERIEM_CANCEL = 3024;

    /**
     * The cancel codes for both sides are spread across 3030–3038, and the interim ones take 3056,
     * 3058 and 3063, leaving 3039, 3040 and 3061 unused.
     */
    public final static int RECORD_ACTION_FACE_SIDE_AUTO_SUCCESS_CANCEL = 3030;
    public final static int RECORD_ACTION_EMBLEM_SIDE_AUTO_NOCARD_CANCEL = 3036;
    public final static int RECORD_ACTION_EMBLEM_SIDE_AUTO_SUCCESS_CANCEL = 3035;
    public final static int RECORD_ACTION_EMBLEM_SIDE_MANUAL_CANCEL = 3037;
    public final static int RECORD_ACTION_EMBLEM_SIDE_MANUAL_SUCCESS_CANCEL = 3038;
    public final static int RECORD_ACTION_INTERIEM_SUCCESS_CANCEL = 3056;
    public final static int RECORD_ACTION_INTERIEM_CARD_ALERT = 3058;
    public final static int RECORD_ACTION_INTERIEM_MANUAL_SUCCESS_CANCEL = 3063;

    public final static int RECORD_ACTION_BACK_BUTTON_PRESS = 3041;

    /**
     * Its value, 3042, is different from the system home event code 4065 declared at the end, so
     * the two kinds of home event stay distinguishable.
     */
    public final static int RECORD_ACTION_HOME_EVENT = 3042;

    public final static int RECORD_ACTION_EXIT_SDK = 3043;
    public final static int RECORD_ACTION_ENTER_SDK = 3044;
    public final static int RECORD_ACTION_IMAGE_OVERFLOW = 3045;

    /**
     * The retry and popup codes are again declared out of value order; for example, 3049 comes
     * before 3048 and 3047.
     */
    public final static int RECORD_ACTION_FACE_FIRST_PRESS_TRYAGAIN = 3046;
    public final static int RECORD_ACTION_FACE_SECOND_PRESS_MANUAL = 3049;
    public final static int RECORD_ACTION_FACE_SECOND_PRESS_TRYAGAIN = 3048;
    public final static int RECORD_ACTION_FACE_SECOND_POPUP = 3047;
    public final static int RECORD_ACTION_EMBLEM_FIRST_PRESS_TRYAGAIN = 3051;
    public final static int RECORD_ACTION_EMBLEM_SECOND_PRESS_MANUAL = 3053;
    public final static int RECORD_ACTION_EMBLEM_SECOND_PRESS_TRYAGAIN = 3052;
    public final static int RECORD_ACTION_EMBLEM_SECOND_POPUP = 3050;
    public final static int RECORD_ACTION_INTERIEM_FIRST_POPUP = 3054;
    public final static int RECORD_ACTION_INTERIEM_SUCCESS_RETRY = 3057;
    public final static int RECORD_ACTION_INTERIEM_MANNUAL_CAPTURE_PRESS = 3059;
    public final static int RECORD_ACTION_INTERIEM_MANNUAL_CANCEL = 3060;
    public final static int RECORD_ACTION_INTERIEM_MANUAL_RETRY = 3062;
    public final static int RECORD_ACTION_INTERIEM_AUTO_RESULT = 3055;
    public final static int RECORD_ACTION_INTERIEM_SECOND_POPUP = 3064;
    public final static int RECORD_ACTION_INTERIEM_FIRST_PRESS_TRYAGAIN = 3065;
    public final static int RECORD_ACTION_INTERIEM_SECOND_PRESS_TRYAGAIN = 3066;
    public final static int RECORD_ACTION_INTERIEM_SECOND_PRESS_MANUAL = 3067;


    //for algorithm setting
    public final static int RECORD_ACTION_ALGORITHM_SWITCH = 4063;
    public final static int RECORD_ACTION_BIS_CONFIG = 4064;
    /**
     * Declared under the algorithm-setting heading, but its value, 3068, lies in the user-action
     * band next to 3067.
     */
    public final static int RECORD_ACTION_INTERIEM_DETECTED = 3068;

	//for system message record:
    public final static int RECORD_ACTION_SYSTEM_HOME_EVENT = 4065;

    public IdCardTextInfo() {
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

}
