// Stand-in for ViewPagerIndicator (com.viewpagerindicator; not served by any registry here): IconPagerAdapter: the adapter of an
// icon indicator.
package com.viewpagerindicator;

public interface IconPagerAdapter {

	/** The icon of the page. */
	int getIconResId(int index);

	/** The real number of pages (obfuscated name; not getCount, which the banner adapters make endless). */
	int a();

	boolean c();
}
