/*
 * Installs itself as the process-wide handler for uncaught exceptions, remembering the handler it
 * replaced. On a crash it builds one text from device model, SDK level and stack trace, logs it,
 * writes it to a timestamped file under the app's files directory, then passes the crash on to the
 * remembered handler.
 */
package com.zenvonex.official.crash;

import android.content.Context;
import android.os.Build;

import com.zenvonex.official.util.LeafLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把异常和设备信息写入应用目录下的crash日志，再交给系统默认的处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static volatile CrashHandler instance;

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	/**
	 * Double-checked locking; the volatile field keeps another thread from seeing a partly built
	 * instance.
	 */
	public static CrashHandler getInstance() {
		if (instance == null) {
			synchronized (CrashHandler.class) {
				if (instance == null) {
					instance = new CrashHandler();
				}
			}
		}
		return instance;
	}

	/**
	 * Must run before a crash for the file to be written: without it context stays null,
	 * getFilesDir throws inside the try, and only the log line survives.
	 */
	public void init(Context context) {
		this.context = context.getApplicationContext();
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The record is saved before the previous handler runs, since that handler may end the
		// process.
		saveCrashInfo(ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashInfo(Throwable ex) {
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		printWriter.println("MODEL=" + Build.MODEL);
		printWriter.println("SDK_INT=" + Build.VERSION.SDK_INT);
		ex.printStackTrace(printWriter);
		printWriter.close();
		String info = writer.toString();
		LeafLogger.e(info);

		FileWriter out = null;
		try {
			File dir = new File(context.getFilesDir(), "crash");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Second-level timestamp, e.g. crash-<day>-140509.log; two crashes in the same second
			// share a name and FileWriter overwrites the earlier file.
			String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
			out = new FileWriter(new File(dir, "crash-" + time + ".log"));
			out.write(info);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
