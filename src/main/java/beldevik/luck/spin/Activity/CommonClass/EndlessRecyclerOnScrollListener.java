package beldevik.luck.spin.Activity.CommonClass;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page number when the list scrolls near its end. It does not call
 * again until the adapter's item count grows.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    public static String TAG = "EndlessRecyclerOnScrollListener";

    /**
     * The current offset index of data you have loaded
     */
    private int current_page = 1;
    /**
     * The total number of items in the dataset after the last load
     */
    private int previousTotal = 0;

    /**
     * True if we are still waiting for the last set of data to load.
     */
    private boolean loading = true;

    /**
     * Number of items from the end at which the next page is requested.
     */
    private int visibleThreshold = 1;
    int firstVisibleItem, visibleItemCount, totalItemCount;

    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        // A list with no children is treated as reset. The next growth in item count then counts
        // as a finished load.
        if (visibleItemCount == 0) {
            previousTotal = 0;
            loading = true;
        }

        // If it’s still loading, we check to see if the data set count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count.
        if (loading && (totalItemCount > previousTotal + 1)) {
            // Reached only when the count rose by two or more. With previousTotal 20, a total of
            // 21 still counts as loading.
            loading = false;
            previousTotal = totalItemCount;
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            // Example: total 20, 5 visible, first visible 14 gives 15 <= 15, so page 2 is
            // requested first, since current_page starts at 1.
            current_page++;
            onLoadMore(current_page);
            loading = true;
        }
    }

    public abstract void onLoadMore(int current_page);
}
