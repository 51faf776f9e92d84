/*
 * Empty class with no members; ExFragmentTabHost extends the support-library FragmentTabHost
 * instead.
 */
package com.obrefen.nb.view;

public class FragmentTabHost  {
}
