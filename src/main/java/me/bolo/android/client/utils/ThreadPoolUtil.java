/*
 * Process-wide singleton that runs Runner callbacks off the caller's thread through two executors.
 * singleRun keeps only its newest task alive by replacing a single-thread executor, while run
 * queues tasks on a shared pool of five threads. shutdown stops both, after which run builds a
 * fresh pool.
 */
package me.bolo.android.client.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ThreadPoolUtil {

	public interface Runner {
		public void run();
	}

	private static volatile ThreadPoolUtil threadPoolUtil;
	private ScheduledExecutorService scheduledExecutorService;
	private Runnable runnable;

	private ExecutorService executorService;

	private static final int MAX_THREAD = 5;

	/**
	 * Double-checked locking: the field is volatile, so a thread that skips the lock still sees a
	 * fully built instance.
	 */
	public static ThreadPoolUtil getInstance() {
		if (threadPoolUtil == null) {
			synchronized (ThreadPoolUtil.class) {
				if (threadPoolUtil == null)
					threadPoolUtil = new ThreadPoolUtil();
			}
		}

		return threadPoolUtil;
	}

	public void singleRun(final Runner runner) {
		// shutdownNow interrupts the previous task and drops any queued ones, so only the latest
		// singleRun job keeps running.
		if (scheduledExecutorService != null)
			scheduledExecutorService.shutdownNow();

		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		runnable = new Runnable() {

			@Override
			public void run() {
				if (runner != null)
					runner.run();
			}
		
		};
		
		scheduledExecutorService.execute(runnable);
	}

	public void run(final Runner runner) {
		initThreadPoll();
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				runner.run();
			}
		});
	}

	private void initThreadPoll() {
		// Also rebuilds the pool after shutdown(), because a shut-down executor rejects new tasks.
		if (executorService == null || executorService.isShutdown()) {
			executorService = Executors.newFixedThreadPool(MAX_THREAD);
		}
	}

	public void shutdown() {
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}

		if (executorService != null) {
			executorService.shutdown();
		}
	}
}
