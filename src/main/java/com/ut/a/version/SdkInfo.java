/*
 * Supplies fixed build identifiers through the VersionProvider interface from one eagerly created
 * shared instance; every getter returns a compile-time constant.
 */
package com.ut.a.version;

import com.ut.sdk.core.VersionProvider;

public class SdkInfo implements VersionProvider {
	private static final String BUILD_ID = "347369";
	private static final String REVISION = "8d1a02b84bebe302ec5e78332fbc5f45975ee9b9";
	private static final String VERSION_NAME = "4.3.9";
	/**
	 * The version name and the build id joined with a dot.
	 */
	private static final String FULL_VERSION = "4.3.9.347369";

	private static SdkInfo INSTANCE = new SdkInfo();

	public static SdkInfo getInstance() {
		return INSTANCE;
	}

	@Override
	public String getBuildId() {
		return BUILD_ID;
	}

	@Override
	public String getRevision() {
		return REVISION;
	}

	@Override
	public String getVersion() {
		return VERSION_NAME;
	}

	@Override
	public String getFullVersion() {
		return FULL_VERSION;
	}

}
