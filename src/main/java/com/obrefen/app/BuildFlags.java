package com.obrefen.app;

/**
 *
 * 编译开关
 */
public final class BuildFlags {

	/**
	 * 测试版本开关
	 */
	public static final boolean DEBUG = false;


}
