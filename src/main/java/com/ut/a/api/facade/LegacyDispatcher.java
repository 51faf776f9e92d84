/*
 * Adds no members to DispatcherBase, so it behaves exactly as that base class.
 */
package com.ut.a.api.facade;

import com.ut.a.async.DispatcherBase;

public class LegacyDispatcher extends DispatcherBase {

}
