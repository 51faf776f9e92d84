/*
 * Settings object created only through Builder.build. Construction makes a ConfigThreadFactory
 * that holds both this config and the builder.
 */
package com.obrefen.nb.utils.imageload;

import java.util.concurrent.ThreadFactory;

public class ThreadPoolConfig {

	final ThreadFactory threadFactory;
	
	final int priority;

	private ThreadPoolConfig(Builder builder) {
		priority = builder.priority;
		threadFactory = new ConfigThreadFactory(this,builder);
	}
	
	public static class Builder{
		
		/**
		 * These are the builder's own values and are separate from Thread.MIN_PRIORITY and
		 * Thread.MAX_PRIORITY used by setThreadPriority.
		 */
		public static final int MAX_PRIORITY = 5;
		public static final int MIN_PRIORITY = 3;
		int threadPriority = MAX_PRIORITY;
		private int priority = MIN_PRIORITY;
		
		public Builder() {

		}
		
		public ThreadPoolConfig build() {
			return new ThreadPoolConfig(this);
		}
		public Builder setThreadPriority(int threadPriority) {
			// Clamps into Thread's 1..10 range, so 15 becomes 10 and 0 becomes 1.
			if (threadPriority < Thread.MIN_PRIORITY) {
				this.threadPriority = Thread.MIN_PRIORITY;
			} else {
				if (threadPriority > Thread.MAX_PRIORITY) {
					this.threadPriority = Thread.MAX_PRIORITY;
				} else {
					this.threadPriority = threadPriority;
				}
			}
			return this;
		}
	}
}
