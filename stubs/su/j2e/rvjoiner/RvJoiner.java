package su.j2e.rvjoiner;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the rv-joiner library (not served): joins layouts and adapters, in the order they
 * are added, into the one adapter of a RecyclerView. Each part keeps its own view types and
 * positions; RealPositionProvider turns a joined position back into the position within its part.
 */
public class RvJoiner {
    private final List<RecyclerView.Adapter> parts = new ArrayList<>();
    /** Joined view type -> {part index, view type within the part}. */
    private final List<int[]> viewTypes = new ArrayList<>();
    private final boolean autoUpdate;
    private final JoinedAdapter joined = new JoinedAdapter();

    public RvJoiner() {
        this(true, false);
    }

    /**
     * @param autoUpdate whether changes the parts report are passed on to the joined adapter
     * @param stableIds  whether the joined adapter has stable ids (each part's ids, kept apart)
     */
    public RvJoiner(boolean autoUpdate, boolean stableIds) {
        this.autoUpdate = autoUpdate;
        joined.setHasStableIds(stableIds);
    }

    public void add(JoinableLayout layout) {
        addPart(layout.adapter);
    }

    public void add(JoinableAdapter adapter) {
        addPart(adapter.adapter);
    }

    private void addPart(RecyclerView.Adapter part) {
        parts.add(part);
        if (autoUpdate) {
            part.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    joined.notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    joined.notifyItemRangeChanged(offsetOf(part) + start, count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    joined.notifyItemRangeInserted(offsetOf(part) + start, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    joined.notifyItemRangeRemoved(offsetOf(part) + start, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    joined.notifyDataSetChanged();
                }
            });
        }
        joined.notifyDataSetChanged();
    }

    public RecyclerView.Adapter getAdapter() {
        return joined;
    }

    private int offsetOf(RecyclerView.Adapter part) {
        int offset = 0;
        for (RecyclerView.Adapter p : parts) {
            if (p == part) {
                break;
            }
            offset += p.getItemCount();
        }
        return offset;
    }

    /** {part index, position within the part} of a joined position. */
    private int[] locate(int position) {
        for (int i = 0; i < parts.size(); i++) {
            int count = parts.get(i).getItemCount();
            if (position < count) {
                return new int[] {i, position};
            }
            position -= count;
        }
        throw new IndexOutOfBoundsException("no part holds position " + position);
    }

    /** Maps positions of the joined adapter to positions within their parts. */
    public static class RealPositionProvider {
        private final RvJoiner joiner;

        public RealPositionProvider(RvJoiner joiner) {
            this.joiner = joiner;
        }

        public int getRealPosition(int joinedPosition) {
            return joiner.locate(joinedPosition)[1];
        }
    }

    @SuppressWarnings("unchecked")
    private class JoinedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            int count = 0;
            for (RecyclerView.Adapter part : parts) {
                count += part.getItemCount();
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            int[] at = locate(position);
            int[] type = {at[0], parts.get(at[0]).getItemViewType(at[1])};
            for (int i = 0; i < viewTypes.size(); i++) {
                if (viewTypes.get(i)[0] == type[0] && viewTypes.get(i)[1] == type[1]) {
                    return i;
                }
            }
            viewTypes.add(type);
            return viewTypes.size() - 1;
        }

        @Override
        public long getItemId(int position) {
            int[] at = locate(position);
            return ((long) at[0] << 32) + parts.get(at[0]).getItemId(at[1]);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int[] type = viewTypes.get(viewType);
            return parts.get(type[0]).onCreateViewHolder(parent, type[1]);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int[] at = locate(position);
            parts.get(at[0]).onBindViewHolder(holder, at[1]);
        }
    }
}
