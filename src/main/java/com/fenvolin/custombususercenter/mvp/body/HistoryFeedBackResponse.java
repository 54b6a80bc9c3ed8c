/*
 * One page of past feedback, where each entry holds its time, the user's text, the reply and a
 * handled flag. The entries have getters only, and the handled flag reads false when the response
 * omits it, because booleans default to false.
 */
package com.fenvolin.custombususercenter.mvp.body;

import java.util.List;

/**
 * 历史反馈的一页
 */
public class HistoryFeedBackResponse {
    private List<HistoryFeedBackBean> list;

    public List<HistoryFeedBackBean> getList() {
        return list;
    }

    public static class HistoryFeedBackBean {
        private String time;
        private String content;
        private String replyContent;
        private boolean handled;

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public boolean asHandled() {
            return handled;
        }
    }
}
