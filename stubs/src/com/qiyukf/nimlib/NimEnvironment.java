// Stand-in for the Qiyu/NIM SDK's NimEnvironment (com.qiyukf.nimlib.NimEnvironment): tells whether this is the
// app's main process (a process name without a ":suffix").
package com.qiyukf.nimlib;

import java.io.FileInputStream;
import java.io.IOException;

public class NimEnvironment {

    private static Boolean mainProcess;

    private NimEnvironment() {
    }

    public static synchronized boolean isMainProcess() {
        if (mainProcess == null) {
            mainProcess = !processName().contains(":");
        }
        return mainProcess;
    }

    private static String processName() {
        byte[] buf = new byte[256];
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            int n = in.read(buf);
            int end = 0;
            while (end < n && buf[end] != 0) {
                end++;
            }
            return new String(buf, 0, end, "UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
