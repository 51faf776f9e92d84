/*
 * Thread factory used by ThreadPoolConfig that creates plain threads at the priority held by the
 * builder.
 */
package com.obrefen.nb.utils.imageload;

import java.util.concurrent.ThreadFactory;

/**
 * 自定义的线程工厂
 * 
 */
class ConfigThreadFactory implements ThreadFactory {
	
	
	final ThreadPoolConfig config;

	private final ThreadPoolConfig.Builder builder;

	ConfigThreadFactory(ThreadPoolConfig config, ThreadPoolConfig.Builder builder) {
		this.config = config;
		this.builder = builder;
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r);
		// The priority is read from the builder on each call, so a later setThreadPriority on the
		// same builder changes threads created afterwards.
		thread.setPriority(builder.threadPriority);
		return thread;
	}
}
