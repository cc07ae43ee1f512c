package su.j2e.rvjoiner;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the rv-joiner library (not served): a RecyclerView adapter as one part of an
 * RvJoiner list.
 */
public class JoinableAdapter {
    final RecyclerView.Adapter adapter;

    public JoinableAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
}
