/*
 * Gives connection threads two one-shot timers that run on a private single-thread scheduler and
 * raise volatile flags for the subclass to poll. One flag marks that the maximum time for
 * receiving a message has passed, the other that the minimum wait for a reply to start has passed.
 * Each start call clears its flag, cancels the timer still pending from the previous call and
 * schedules a new one, so a timer covers only the latest request. Debug logging happens only when
 * the tag is -11.
 */
package com.nordeNix.communication;

import com.nordeNix.MainDataManager.MainDataManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class ConnectionThreadBase extends Thread {
    private static final boolean DEBUG = true;
    protected ScheduledFuture<?> scheduleFutureForMaximumTimeForMessageReception;
    protected ScheduledFuture<?> scheduleFutureForMinimumTimeForResponseToStartReached;

    protected byte[] currentMessageBuffer;
    protected String currentMessageString;
    protected String currentRequestCodeString;

    protected MainDataManager mMainDataManager;

    protected int receivedMessagesCounter=0;

    /**
     * Written from the scheduler thread and read from other threads, hence volatile.
     */
    protected volatile boolean maximumTimeForMessageReceptionReached=false;
    private final Object maximumTimeLock = new Object();
    /**
     * Counts calls to startSchedulerForMaximumTimeForMessageReception and is guarded by
     * maximumTimeLock together with the flag reset.
     */
    private int maximumTimeForMessageReceptionGeneration=0;
    /**
     * With one worker thread, both timer tasks of this instance run one after the other.
     */
    protected ScheduledExecutorService scheduledTaskExecutor= Executors.newScheduledThreadPool(1);
    protected volatile boolean minimumTimeForResponseToStartReached=false;

    public void setReceivedMessageCounter(int receivedMessagesCounterNEW){
        receivedMessagesCounter=receivedMessagesCounterNEW;
    }
    public void startSchedulerForMaximumTimeForMessageReception(int maxTimeForMsgToFinishInMilliSeconds, final int tag) {
        if (DEBUG) {
            if (tag==-11) {
                MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), String.format("startSchedulerForMaximumTimeForMessageReception ms: %d tag: %d", maxTimeForMsgToFinishInMilliSeconds, tag));
            }
        }
        final int generation;
        synchronized (maximumTimeLock) {
            // Each call takes a new generation number. A task from an earlier call that runs
            // anyway fails the equality check and cannot expire the new window. For example,
            // generation 1 firing after a second call has raised the counter to 2 does nothing.
            generation=++maximumTimeForMessageReceptionGeneration;
            maximumTimeForMessageReceptionReached=false;
        }
        Runnable longRunningTask = new Runnable() {
            @Override
            public void run() {
                synchronized (maximumTimeLock) {
                    // The flag is also never set while appMode is 10, so in that mode this timer
                    // never ends a reception.
                    if (generation==maximumTimeForMessageReceptionGeneration && MainDataManager.mainDataManager.appMode!= 10) maximumTimeForMessageReceptionReached =true;
                }

                if (DEBUG) {
                    if (tag==-11) {
                        MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), "FIRED startSchedulerForMaximumTimeForMessageReception (" + Integer.toString(tag) + ") ");
                    }
                }
            }
        };
        if (scheduleFutureForMaximumTimeForMessageReception!=null){
            // cancel(true) stops a task that has not started and interrupts one that is already
            // running.
            scheduleFutureForMaximumTimeForMessageReception.cancel(true);
        }
        scheduleFutureForMaximumTimeForMessageReception=scheduledTaskExecutor.schedule(longRunningTask, maxTimeForMsgToFinishInMilliSeconds, TimeUnit.MILLISECONDS); // Start...
    }

    public void startSchedulerForMinimumTimeForMessageToStart(int minTimeForMsgToStartInMilliSeconds, final int tag) {
        if (DEBUG) {
            if (tag==-11) {
                MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), "startSchedulerForMinimumTimeForMessageToStart: " + Integer.toString(minTimeForMsgToStartInMilliSeconds));
            }
        }

        // The flag is cleared before the new timer is scheduled, so callers see false until it
        // fires.
        minimumTimeForResponseToStartReached=false;
        Runnable longRunningTask = new Runnable() {
            @Override
            public void run() {
                minimumTimeForResponseToStartReached=true;

                if (DEBUG) {
                    if (tag==-11) {
                        MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), "FIRED startSchedulerForMinimumTimeForMessageToStart ");
                    }
                }
            }
        };
        if (scheduleFutureForMinimumTimeForResponseToStartReached!=null){
            scheduleFutureForMinimumTimeForResponseToStartReached.cancel(true);
        }

        scheduleFutureForMinimumTimeForResponseToStartReached=scheduledTaskExecutor.schedule(longRunningTask, minTimeForMsgToStartInMilliSeconds, TimeUnit.MILLISECONDS); // Start...
    }
}
