package su.j2e.rvjoiner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the rv-joiner library (not served): one row of an RvJoiner list inflated from a
 * layout, such as a section header. The callback, if any, gets the row once it is inflated.
 */
public class JoinableLayout {
    public interface Callback {
        void onInflateComplete(View view, ViewGroup parent);
    }

    final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public JoinableLayout(int layoutResId) {
        this(layoutResId, null);
    }

    public JoinableLayout(int layoutResId, Callback callback) {
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
                if (callback != null) {
                    callback.onInflateComplete(view, parent);
                }
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        };
    }
}
