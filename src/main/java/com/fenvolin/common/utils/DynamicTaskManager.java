/*
 * Repeatedly runs one TimerTask at a time on a single process-wide Timer. setTask stores the task,
 * and start schedules it with a period, 60 s by default, that serves as both the initial delay and
 * the interval.
 */
package com.fenvolin.common.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 动态任务管理器
 *
 */
public class DynamicTaskManager {
    private static final long DEFAULT_REFRESH_INTERVAL = 60 * 1000L;
    private static Timer timer = new Timer();

    private static DynamicTaskManager taskManager = new DynamicTaskManager();

    private  DynamicTaskManager(){}

    public static DynamicTaskManager getInstance(){
        if (taskManager == null){
            taskManager = new DynamicTaskManager();
        }
        return taskManager;
    }

    private TimerTask task = null;

    public void setTask(TimerTask task) {
        this.task = task;
    }

    /**
     * With no task set this does nothing; scheduling the same task twice without clean makes Timer
     * throw IllegalStateException.
     */
    public void startTask(long frequency){
        if (this.task != null){
            timer.schedule(this.task,frequency,frequency);
        }
    }

    public void start(){
        startTask(DEFAULT_REFRESH_INTERVAL);
    }

    public void start(long frequency){
        startTask(frequency);
    }

    public void restart(){
        // A cancelled TimerTask cannot be scheduled again, so the old task is wrapped in a fresh
        // TimerTask that delegates to it; the restart always uses the default interval.
        final TimerTask current = this.task;
        clean();
        if (current != null){
            this.task = new TimerTask(){
                @Override
                public void run(){
                    current.run();
                }
            };
        }
        start();
    }

    public void clean(){
        if (this.task != null){
            this.task.cancel();
            this.task = null;
        }
        // purge only removes cancelled tasks from the Timer queue; the Timer thread keeps running.
        timer.purge();
    }

    public void stop(){
        clean();
    }

}
