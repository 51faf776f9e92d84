// Stand-in for UT analytics (Alibaba user tracking; not served by any registry here): the base of its dispatchers; records nothing.
package com.ut.a.async;

public class DispatcherBase {
}
