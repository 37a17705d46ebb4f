/*
 * Appends timestamped text to a log file without blocking the caller. Each public method formats a
 * string on the calling thread and posts it to a handler on a dedicated background thread, which
 * writes it. Messages are handled in posting order, so entries keep their order in the file.
 */
package me.bolo.android.client.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogWriterFile {
	/** 日志文件路径 */
	private String mFilePath;

	/** 日志文件写异步线程 */
	private HandlerThread mHandlerThread;
	/**
	 * 消息handler
	 */
	private LogHandler mLogHandler;

	private SimpleDateFormat mDateFormat;

	public LogWriterFile(Context context, String fileName) {
		mFilePath = FileUtils.getLogPathDir(context, fileName);
		mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// Started in the constructor because the handler needs this thread's looper before any
		// message can be posted.
		mHandlerThread = new HandlerThread("Log-record-thread");
		mHandlerThread.start();
		mLogHandler = new LogHandler(mHandlerThread.getLooper());

	}

	public LogWriterFile(Context context) {
		this(context, "LiveRoomIMLog.txt");
	}

	public void login() {
		Date mDate = new Date();
		String time = "\n===$" + mDateFormat.format(mDate) + "进入直播间$===\n\n";
		mLogHandler.obtainMessage(0, time).sendToTarget();
	}

	public void logout() {
		Date mDate = new Date();
		String time = "\n===$" + mDateFormat.format(mDate) + "离开直播间$===\n\n";
		mLogHandler.obtainMessage(0, time).sendToTarget();
	}

	public void writer(String content) {
		Date mDate = new Date();
		// Each entry is a timestamp line followed by the content line.
		content = mDateFormat.format(mDate) + "\n" + content + "\n";
		mLogHandler.obtainMessage(0, content).sendToTarget();
	}

	class LogHandler extends Handler {
		public LogHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Null messages or null payloads are ignored rather than written as text.
			if (null == msg || null == msg.obj) {
				return;
			}
			try {
				// The file is opened in append mode for each message and closed right after, so no
				// handle stays open between entries; a failed write is only printed.
				FileWriter mFileWriter = new FileWriter(new File(mFilePath),
						true);
				mFileWriter.write(String.valueOf(msg.obj));
				mFileWriter.flush();
				mFileWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
