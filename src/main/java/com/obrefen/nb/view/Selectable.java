package com.obrefen.nb.view;

/**
 * A counter view that can be toggled (it animates) and shows a count.
 */
public interface Selectable {
	/**
	 * Flips between selected and not selected, with the view's animation.
	 */
	void toggle();

	void setCount(int count);
}
