package com.bralario.aihealth.lib.swipelistview;

/**
 * Callbacks raised by a swipeable list for opening, closing, moving, clicking, dismissing and
 * choosing rows; position is the row index in the list.
 */
public interface SwipeListViewListener {

	/**
	 * Called when open animation finishes
	 * @param position Position of the item
	 * @param toRight true if opened to the right anchor
	 */
	void onOpened(int position, boolean toRight);

	/**
	 * Called when close animation finishes
	 * @param position Position of the item
	 * @param fromRight true if previous anchor was the right
	 */
	void onClosed(int position, boolean fromRight);

	/**
	 * Called when user move front view
	 * @param position Position of the item
	 * @param x current translationX of the front view
	 */
	void onMove(int position, float x);
	
	/**
	 * Called when user starts to open an item
	 * @param position Position of the item
	 * @param toRight true if it will be open to right anchor
	 */
	void onStartOpen(int position, int action, boolean toRight);

	/**
	 * Called when user starts to close an item
	 * @param position Position of the item
	 * @param fromRight true if it comes from right anchor
	 */
	void onStartClose(int position, boolean fromRight);

	/**
	 * Notifies caller about a click on frontView
	 * @param position Position of the item
	 */
	void onClickFrontView(int position);

	/**
	 * Notifies caller about a click on backview
	 * @param position Position of the item
	 */
	void onClickBackView(int position);

	/**
	 * Called when items are dismissed
	 */
	void onDismiss(int[] reverseSortedPositions);

	/**
	 * Called before choice mode started
	 */
	void onChoiceStarted();

	/**
	 * Called after choice mode ended
	 */
	void onChoiceEnded();

	/**
	 * Called when user makes a choice during ChoiceMode
	 * @param position Position of the choiced item
	 * @param selected true if it was selected, false if was deselected
	 */
	void onChoiceChanged(int position, boolean selected);

	/**
	 * Called when user choose the mode to open a row
	 * @param position Position of the item
	 * @return you could return 
	 * SwipeListView.SWIPE_MODE_RIGHT, 
	 * SwipeListView.SWIPE_MODE_LEFT, 
	 * SwipeListView.SWIPE_MODE_ROW, 
	 * SwipeListView.SWIPE_MODE_COLUMN, 
	 * SwipeListView.SWIPE_MODE_ALL
	 *  or SwipeListView.SWIPE_MODE_NONE
	 */
	int onChangeSwipeMode(int position);

	/**
	 * Called when user reaches the first item of the list
	 */
	void onFirstListItem();

	/**
	 * Called when user reaches the last item of the list
	 */
	void onLastListItem();

	/**
	 * Called when the list content changes
	 */
	void onListChanged();

}
