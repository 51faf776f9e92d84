package com.obrefen.nb.utils;

/**
 * Helper kept by ArticleFragment and PostFragment; they call none of its members.
 */
public class FragmentHelper {
}
