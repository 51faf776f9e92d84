// Stand-in for ViewPagerIndicator (com.viewpagerindicator; not served by any registry here): IconPagerAdapter, by its obfuscated
// name: the adapter of an icon indicator.
package com.viewpagerindicator;

public interface d {

	/** getIconResId: the icon of the page. */
	int a(int index);

	/** getCount: the real number of pages. */
	int a();

	boolean c();
}
