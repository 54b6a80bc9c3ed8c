/*
 * One page of notices as deserialized from a response, where each notice holds its id, send time,
 * title and content as strings. There are no setters, and Gson leaves list null when the response
 * omits it.
 */
package com.fenvolin.custombususercenter.mvp.body;

import java.util.List;

/**
 * 消息列表的一页
 */
public class GetMyNoticeResponse {
    private List<MyNoticeBean> list;

    public List<MyNoticeBean> getList() {
        return list;
    }

    public static class MyNoticeBean {
        private String noticeId;
        private String sendTime;
        private String noticeContent;
        private String noticeTitle;

        public String getNoticeId() {
            return noticeId;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }
    }
}
