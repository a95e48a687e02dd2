/*
 * Fills rowsArrayList with placeholder strings "Item 0" to "Item 9" and, once the last row becomes
 * fully visible, appends a further batch after a two-second delay. The scroll listener sets
 * isLoading right after calling loadMore, and the delayed task clears it, so only one load is
 * pending at a time. While it is pending, a null entry at the end of the list stands for the
 * loading row.
 */
package chat.rocket.android.ub.clans;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;

import java.util.ArrayList;

public class AllClanFilterActivity extends AppCompatActivity implements AllClanFilterRecyclerViewAdapter.RowClick {

    RecyclerView recyclerView;

    /**
     * Row text; a null entry is the loading row appended by loadMore and removed when its batch
     * arrives.
     */
    ArrayList<String> rowsArrayList = new ArrayList<>();
    private AllClanFilterRecyclerViewAdapter mAdapter;
    /**
     * Stays true from a load's start until its delayed task finishes, so scroll events in between
     * start nothing.
     */
    boolean isLoading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_clan_filter_main);
        recyclerView = findViewById(R.id.rl);

        populateData();
        initAdapter();
        initScrollListener();
        Log.d("check", "AllClanFilterActivity");
    }

    private void populateData() {
        for (int i = 0; i < 10; i++) {
            rowsArrayList.add("Item " + i);
        }
    }

    private void initAdapter() {
        Log.d("check", "list size upper " + rowsArrayList.size());
        Log.d("check", "list size lower " + rowsArrayList.size());
    }

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (!isLoading) {
                    // With 10 rows, a load starts when findLastCompletelyVisibleItemPosition
                    // returns 9; the cast assumes a LinearLayoutManager, and the null check covers
                    // a RecyclerView with none set.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == rowsArrayList.size() - 1) {
                        //bottom of list!
                        loadMore();
                        isLoading = true;
                    }
                }
            }
        });
    }

    private void loadMore() {
        // The null row is added at the end, so the inserted index is the new last index, size - 1.
        rowsArrayList.add(null);
        mAdapter.notifyItemInserted(rowsArrayList.size() - 1);

        Handler handler = new Handler();
        // The Handler is created in the scroll callback on the main thread, so the task runs there
        // 2000 ms later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rowsArrayList.remove(rowsArrayList.size() - 1);
                // After removing the loading row, the size equals that row's old index, which is
                // why it is the index passed to notifyItemRemoved.
                int scrollPosition = rowsArrayList.size();
                mAdapter.notifyItemRemoved(scrollPosition);
                int currentSize = scrollPosition;
                int nextLimit = currentSize + 10;

                // Starting from 10 rows, nextLimit is 20 and the loop runs for currentSize 10
                // through 20, adding "Item 10" to "Item 20", eleven rows.
                while (currentSize - 1 < nextLimit) {
                    rowsArrayList.add("Item " + currentSize);
                    currentSize++;
                }

                mAdapter.notifyDataSetChanged();
                isLoading = false;
            }
        }, 2000);
    }

    @Override
    public void onRowClick(int position) {
        Log.d("check", "Row click " + position);
    }
}
