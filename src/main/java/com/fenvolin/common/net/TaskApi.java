/*
 * Lazily created singleton that builds a TaskService from the shared BaseAppClient Retrofit
 * instance, then sends score reports by wrapping the score type in a ScoreReportRequest and
 * enqueueing the call on the caller's listener.
 */
package com.fenvolin.common.net;

public class TaskApi {

    /**
     * Volatile so the double-checked locking below never hands out a partly constructed instance.
     */
    private static volatile TaskApi sInstance;

    public static TaskApi getInstance() {
        if (sInstance == null) {
            synchronized (TaskApi.class) {
                if (sInstance == null) {
                    sInstance = new TaskApi();
                }
            }
        }
        return sInstance;
    }

    private TaskService mTaskService;

    private TaskApi() {
        mTaskService = BaseAppClient.getInstance().retrofit().create(TaskService.class);
    }

    public void scoreReport(int scoreType, XiaomaResponseListener listener) {
        ScoreReportRequest requestBody = new ScoreReportRequest(scoreType);
        mTaskService.scoreReport(requestBody).enqueue(listener);
    }
}
