/*
 * Lists news items and opens one in DetailsActivity when tapped. On each start the fragment
 * registers as a NewsKit observer, shows the stored list from listNews and then calls refresh,
 * which fetches through refreshNews with the swipe spinner showing; pulling down also calls
 * refresh, and onNewsChanged reloads the stored list. Every list result replaces the adapter's
 * contents wholesale. Image loads and promises are tagged with the fragment so they pause, resume
 * and cancel with its lifecycle, and the observer is removed in onStop.
 */
package com.selvara.petrol.ui.newskit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvara.newskit2.News;
import com.selvara.newskit2.NewsKit;
import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.utils.RecyclerItemClickListener;
import com.selvara.promises.Promise;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class NewsKitFragment extends Fragment implements NewsKit.Observer {

    public static NewsKitFragment newInstance() {
        return new NewsKitFragment();
    }

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private NewsAdapter adapter;
    /**
     * The NewsKit singleton, fetched once in onCreate and used by every later callback.
     */
    private NewsKit newsKit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsKit = NewsKit.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Attach is false because the fragment manager adds the returned root to container itself.
        View root = inflater.inflate(R.layout.fragment_news_kit, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.nk_swipe_layout);
        recyclerView = (RecyclerView) root.findViewById(R.id.nk_recycler_view);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                NewsKitFragment.this.refresh();
            }
        });

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter reads the fragment's activity for its date format, and it must exist before
        // onStart delivers results into it.
        adapter = new NewsAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position) {
                // position indexes the adapter's own copy of the list, which the outer class can
                // read directly because NewsAdapter is nested in it.
                News news = adapter.news.get(position);

                // Without a loaded document the tap is consumed but nothing opens.
                if (newsKit.getDocument() != null) {
                    Intent intent = DetailsActivity.newIntent(getActivity(),
                            news.getIdentifier());
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_previous);
                }

                return true;
            }
        }));
    }

    private void refresh() {
        // The spinner is turned on here too, so a refresh started from onStart shows progress just
        // like a pull.
        swipeRefreshLayout.setRefreshing(true);

        newsKit.refreshNews()
                .tag(this)
                .then(new Promise.OnResult<List<News>>() {
                    @Override
                    public void onResult(List<News> result) {
                        adapter.setNews(result);
                    }
                })
                .always(new Promise.Always() {
                    @Override
                    public void onComplete() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                })
                .error(new Promise.ErrorHandler() {
                    @Override
                    public void onError(Throwable error) {
                        Toast.makeText(getActivity(), R.string.error_occurred, Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered each time the fragment starts and removed in onStop, so change callbacks
        // arrive only between those two calls.
        newsKit.addObserver(this);

        newsKit.listNews().tag(this)
                .then(new Promise.OnResult<List<News>>() {
                    @Override
                    public void onResult(List<News> result) {
                        adapter.setNews(result);
                    }
                })
                .then(new Promise.OnResult<List<News>>() {
                    @Override
                    public void onResult(List<News> result) {
                        NewsKitFragment.this.refresh();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        Picasso.get().resumeTag(this);
        // Work tagged with this fragment is paused and resumed together with the fragment.
        Promise.resumeTag(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Picasso.get().pauseTag(this);
        Promise.pauseTag(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        newsKit.removeObserver(this);
        Picasso.get().cancelTag(this);
        Promise.cancelTag(this);
    }

    @Override
    public void onNewsChanged() {
        // Reloads only the stored list; it does not start another refresh or touch the spinner.
        newsKit.listNews().tag(this)
                .then(new Promise.OnResult<List<News>>() {
                    @Override
                    public void onResult(List<News> result) {
                        adapter.setNews(result);
                    }
                });
    }

    /**
     * Holds its own copy of the items; setNews is the only way the list changes, and each change
     * redraws every row.
     */
    private static class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

        private final Fragment fragment;
        private final List<News> news = new ArrayList<>();
        private final DateFormat dateFormat;

        public NewsAdapter(Fragment fragment) {
            this.fragment = fragment;
            this.dateFormat = android.text.format.DateFormat.getDateFormat(fragment.getActivity());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.nk_cell, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            News news = this.news.get(position);
            Uri iconURI = news.getIconUri();

            if (iconURI != null) {
                // Icon loads are tagged with the owning fragment, so the fragment's lifecycle
                // calls pause and cancel them.
                Picasso.get().load(iconURI).tag(fragment).into(holder.iconImageView);
            } else {
                // A recycled holder may still show another item's icon, so it is cleared when this
                // item has none.
                holder.iconImageView.setImageBitmap(null);
            }

            holder.titleView.setText(news.getTitle());
            holder.publishDateView.setText(dateFormat.format(news.getPublishDate()));
            // The new marker is hidden only when getRead is non-null and true; null counts as
            // unread.
            holder.newItemView.setVisibility(news.getRead() != null && news.getRead() == true ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return news.size();
        }

        public void setNews(List<News> news) {
            // Clearing before adding makes each call a full replacement, for example 5 rows
            // followed by a 3-item result leaves 3 rows.
            this.news.clear();
            this.news.addAll(news);
            notifyDataSetChanged();
        }

        /**
         * Caches the four cell views, found once when the holder is created, so binding needs no
         * lookups.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView iconImageView;
            private TextView titleView;
            private TextView publishDateView;
            private TextView newItemView;

            public ViewHolder(View itemView) {
                super(itemView);

                iconImageView = (ImageView) itemView.findViewById(R.id.nk_cell_image_view);
                titleView = (TextView) itemView.findViewById(R.id.nk_cell_title);
                publishDateView = (TextView) itemView.findViewById(R.id.nk_cell_publish_date);
                newItemView = (TextView) itemView.findViewById(R.id.nk_cell_new_item);
            }
        }
    }
}
