/*
 * Posts a what == 1 message to RegisterActivity's timerHandler and reschedules itself 1000 ms
 * later, so ticks repeat each second until CountdownHandler removes this task.
 */
package com.zenvonex.login.ui.login;

/**
 * 倒计时任务
 */
class CountdownRunnable implements Runnable {

    /** Activity */
    final RegisterActivity activity;

    CountdownRunnable(RegisterActivity activity){
        super();
        this.activity=activity;

    }
    @Override
    public void run() {
        // 每隔1秒循环执行run方法
        activity.timerHandler.sendEmptyMessage(1);
        activity.timerHandler.postDelayed(this, 1000);
    }

}
