/*
 * Tracker type with no members of its own; all behavior is inherited from BaseTracker.
 */
package com.ut.a.api.facade;

import com.ut.sdk.internal.tracker.BaseTracker;

public class ApiPlugin extends BaseTracker {

}
