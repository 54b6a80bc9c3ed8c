/*
 * Lazily created singleton that sends activity events through the VIP score Retrofit instance.
 * sendEvent fills a VipSendReq with activity code, phone and current wall-clock time, signs those
 * same three values with SM2, and enqueues the call on the caller's listener. The request fields
 * and the signed content come from the same variables, so they always agree.
 */
package com.fenvolin.common.net;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.common.SM2.SM2Utils;
import com.fenvolin.common.SM2.Util;
import com.fenvolin.common.entity.VipSendReq;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class VipScoreApi {

    private static volatile VipScoreApi sInstance;

    public static VipScoreApi getInstance() {
        if (sInstance == null) {
            synchronized (VipScoreApi.class) {
                if (sInstance == null) {
                    sInstance = new VipScoreApi();
                }
            }
        }
        return sInstance;
    }

    private TaskService mTaskService;

    private VipScoreApi() {
        mTaskService = BaseAppClient.getInstance().retrofitVipScore().create(TaskService.class);
    }

    public void sendEvent(String activityCode, String phone, VipResponseLinstener linstener) {
        VipSendReq vipSendReq = new VipSendReq();
        vipSendReq.setActivityCode(activityCode);
        // Read once so happenTime in the request and in the signed JSON are the same value.
        long time = System.currentTimeMillis();
        vipSendReq.setHappenTime(time);
        vipSendReq.setPhone(phone);
        String sign = sign(activityCode,phone,time);
        vipSendReq.setSign(sign);
        mTaskService.sendEvent(vipSendReq).enqueue(linstener);
    }

    /**
     * 签名
     */
    private String sign(String activityCode, String phone,long time) {
        // The JSON text built here is exactly what gets signed, so changing a key name or a value
        // type changes the signature.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("activityCode",activityCode);
        jsonObject.put("happenTime",time);
        jsonObject.put("phone",phone);
        String content = jsonObject.toJSONString();
        String sign = "";
        try {
            byte[] privateKey = Util.decodeHex("YOUR_SM2_PRIVATE_KEY_HEX");
            sign = SM2Utils.sign("YOUR_SM2_USER_ID".getBytes(StandardCharsets.UTF_8), privateKey, content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return sign;
    }
}
