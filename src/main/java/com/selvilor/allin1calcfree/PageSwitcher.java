/*
 * Cycles through a ring of pages in a container that holds three views at once: the previous,
 * current and next page, with the current one scrolled to offset pageWidth. Navigation moves
 * currentIndex with wraparound, swaps one end view, then calls showCurrentPage. showCurrentPage
 * recenters the view, runs the page's callback, sets the activity title and saves the index under
 * CurrentHomePage. pages must be filled before any navigation call, since each one reads from it.
 */
package com.selvilor.allin1calcfree;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PageSwitcher {
  ArrayList<LayoutInserter> pages = new ArrayList<LayoutInserter>();
  private int currentIndex = 0;
  /**
   * Holds the last index written to preferences. It starts at 0 here and is updated only by
   * showCurrentPage.
   */
  private int savedPage;
  private ViewGroup container;
  private Activity activity;
  private SharedPreferences preferences;
  private int pageWidth;

  PageSwitcher(ViewGroup c, Activity a, int w) {
    container = c;
    activity = a;
    preferences = a.getPreferences(Activity.MODE_PRIVATE);
    pageWidth = w;
  }

  /**
   * Used after a forward move: it drops the old previous view at position 0 and asks the new next
   * page to add its view.
   */
  private void replaceFirstPage() {
    container.removeViewAt(0);
    pages.get(nextIndex()).addView();
  }

  /**
   * Used after a backward move: it drops the old next view at position 2 and inserts the new
   * previous page's view at position 0.
   */
  private void replaceLastPage() {
    container.removeViewAt(2);
    pages.get(previousIndex()).addViewAt(0);
  }

  private String currentPageTitle() {
    return titleForPage(currentIndex);
  }

  /**
   * Wraps around, so with six pages index 5 is followed by 0.
   */
  private int nextIndex() {
    if (currentIndex < (pages.size() - 1))
      return currentIndex + 1;
    else
      return 0;
  }

  private String titleForPage(int page) {
    switch (page) {
      case 0:
        return activity.getString(R.string.app_name);
      case 1:
        return activity.getString(R.string.trigonemetry);
      case 2:
        return activity.getString(R.string.constants);
      case 3:
        return activity.getString(R.string.base_conversion);
      case 4:
        return activity.getString(R.string.unit_conversion);
      case 5:
        return activity.getString(R.string.currency_conversion);
    }
    // Any index outside 0 to 5 falls back to the app name.
    return activity.getString(R.string.app_name);
  }

  /**
   * Wraps around, so index 0 is preceded by the last page.
   */
  private int previousIndex() {
    if (currentIndex > 0)
      return currentIndex - 1;
    else
      return (pages.size() - 1);
  }

  void showCurrentPage() {
    // Writes only when the page's view is attached and the index has changed. The
    // non-short-circuit & evaluates both sides.
    if (pages.get(currentIndex).attached & savedPage != currentIndex) {
      savedPage = currentIndex;
      SharedPreferences.Editor editor = preferences.edit();
      editor.putInt("CurrentHomePage", savedPage);
      // commit writes the preference synchronously.
      editor.commit();
    }
    // Recenters on the middle of the three views while keeping the vertical scroll.
    container.scrollTo(pageWidth, container.getScrollY());
    pages.get(currentIndex).notifyCallback();
    if (activity != null) activity.setTitle(currentPageTitle());
  }

  void setCurrentPage(int i) {
    currentIndex = i;
    refreshViews();
    showCurrentPage();
  }

  void restoreSavedPage() {
    if (currentIndex != savedPage) {
      currentIndex = savedPage;
      refreshViews();
    }
    showCurrentPage();
  }

  void nextPage() {
    currentIndex++;
    if (currentIndex >= pages.size()) currentIndex = 0;
    // Scrolls to the third slot, where the incoming page sits, before the views are shuffled.
    container.scrollTo(2 * pageWidth, 0);
    replaceFirstPage();
    showCurrentPage();
  }

  void previousPage() {
    currentIndex--;
    if (currentIndex < 0) currentIndex = pages.size() -1;
    container.scrollTo(0, 0);
    replaceLastPage();
    showCurrentPage();
  }

  void refreshViews() {
    container.removeAllViews();
    pages.get(previousIndex()).addView();
    pages.get(currentIndex).addView();
    pages.get(nextIndex()).addView();
  }

  int getCurrentPage() {
    return currentIndex;
  }

  /**
   * Changes the index without rebuilding or scrolling, so the container keeps the old three views
   * until refreshViews runs.
   */
  void setIndexSilently(int i) {
    currentIndex = i;
  }
}
