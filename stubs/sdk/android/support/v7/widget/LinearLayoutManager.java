// Stand-in for support-v7 LinearLayoutManager (not served by any registry here): tells its
// RecyclerView to lay the items out in one vertical or horizontal line, and finds the items in view
// (its children).
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private final int orientation;

	public LinearLayoutManager(Context context) {
		this(context, VERTICAL, false);
	}

	public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		this.orientation = orientation;
	}

	public int getOrientation() {
		return orientation;
	}

	public int findFirstVisibleItemPosition() {
		int count = recyclerView == null ? 0 : recyclerView.getChildCount();
		return count == 0 ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
	}

	public int findLastVisibleItemPosition() {
		int count = recyclerView == null ? 0 : recyclerView.getChildCount();
		return count == 0 ? RecyclerView.NO_POSITION
				: recyclerView.getChildAdapterPosition(recyclerView.getChildAt(count - 1));
	}

	public View findViewByPosition(int position) {
		return recyclerView == null ? null : recyclerView.childForPosition(position);
	}
}
