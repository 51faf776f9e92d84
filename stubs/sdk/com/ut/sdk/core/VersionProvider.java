// Stand-in for UT analytics (Alibaba user tracking; not served by any registry here): its version information.
package com.ut.sdk.core;

public interface VersionProvider {
	String getBuildId();

	String getRevision();

	String getVersion();

	String getFullVersion();
}
