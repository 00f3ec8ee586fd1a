/*
 * Daemon thread that drains a static queue of Eclipse Jobs one at a time, scheduling each job and
 * joining it before taking the next. addTask starts a manager when the recorded one is missing or
 * dead. An overridden start returns without starting when the recorded instance is still alive.
 */
package com.norrezo.found.ui.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.eclipse.core.runtime.jobs.Job;

import com.norrezo.found.common.log.SCTLogger;

/**
 * 后台任务管理线程：addTask加入的Job按加入顺序逐个调度，前一个结束后才开始下一个。
 */
public class TaskManager extends Thread {

	private static final BlockingQueue<Job> tasks = new LinkedBlockingQueue<Job>();
	private static TaskManager running;

	public TaskManager() {
		super("TaskManager");
		setDaemon(true);
	}

	@Override
	public synchronized void start() {
		synchronized (TaskManager.class) {
			if (running != null && running.isAlive())
				return;
			running = this;
		}
		super.start();
	}

	/**
	 * 加入任务。管理线程没有启动时先启动它。
	 */
	public static void addTask(Job job) {
		synchronized (TaskManager.class) {
			if (running == null || !running.isAlive())
				new TaskManager().start();
		}
		tasks.add(job);
	}

	public void run() {
		while (true) {
			Job job;
			try {
				// take blocks while the queue is empty; an interrupt ends the thread, and the next
				// addTask starts a new one.
				job = tasks.take();
			} catch (InterruptedException e) {
				return;
			}
			try {
				job.schedule();
				job.join();
			} catch (InterruptedException e) {
				return;
			} catch (Exception e) {
				SCTLogger.error("后台任务出错：" + job.getName(), e);
			}
		}
	}
}
