/*
 * Runs workRunnable on its own thread every sleepTimes seconds until stop() interrupts that
 * thread, then runs clearRunnable once on the same thread and exits. start must be called before
 * stop, because the thread is only created in start.
 */
package com.quaritor.transfe.utils;

import java.util.concurrent.TimeUnit;

public class TwoPhaseInterrupted {

    private Thread thread;
    private int sleepTimes;
    private Runnable workRunnable;
    private Runnable clearRunnable;


    public TwoPhaseInterrupted(Runnable workRunnable,Runnable clearRunnable,int sleepTimes){
        this.sleepTimes = sleepTimes;
        this.workRunnable = workRunnable;
        this.clearRunnable = clearRunnable;
    }



    public void start() {
        thread = new Thread(() -> {
            while (true) {
                Thread curThread = Thread.currentThread();
                if (curThread.isInterrupted()) {
                    clearRunnable.run();
                    break;
                }
                try {
                    TimeUnit.SECONDS.sleep(sleepTimes);
                    workRunnable.run();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // When sleep throws, the interrupt flag is cleared, so it is set again here
                    // for the loop check to see and then run clearRunnable.
                    curThread.interrupt();
                }
            }

        });
        thread.start();
    }

    public void stop(){
        thread.interrupt();
    }

    public Thread getThread(){
        return thread;
    }
}
