/*
 * Calls onInit on each registered init listener and skips null entries; StartupTask posts this
 * task to the main thread once initialization has finished.
 */
package com.qiyukf.unicorn;

/**
 * 通知初始化监听器的任务
 */
final class NotifyListenersTask implements Runnable {

    final StartupTask owner;

    NotifyListenersTask(StartupTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        for (UnicornInnerProtocol.InitListener listener : UnicornInnerProtocol.initListeners) {
            if (listener != null) {
                listener.onInit();
            }
        }
    }
}
