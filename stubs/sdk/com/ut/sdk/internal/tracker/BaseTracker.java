// Stand-in for UT analytics (Alibaba user tracking; not served by any registry here): the base of its trackers; records nothing.
package com.ut.sdk.internal.tracker;

public class BaseTracker {
}
