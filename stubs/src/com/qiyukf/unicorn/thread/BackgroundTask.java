// Stand-in for the Qiyu SDK's BackgroundTask (com.qiyukf.unicorn.thread.BackgroundTask): work run on its own
// named thread.
package com.qiyukf.unicorn.thread;

public abstract class BackgroundTask {

    private final String taskName;

    protected BackgroundTask(String taskName) {
        this.taskName = taskName;
    }

    protected abstract Object doInBackground();

    public final void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                doInBackground();
            }
        }, taskName).start();
    }
}
