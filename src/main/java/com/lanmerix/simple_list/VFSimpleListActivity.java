/*
 * Shows a simple list feature received as a parcelable extra. The binding gets the feature for its
 * title bar, an empty label shows when there are no groups, and a RecyclerView holds one card per
 * group. Each bound card is rebuilt from the groups JSON: the group title, then one TextView per
 * entry of "features". A tap on a TextView passes its target_id and the feature to
 * VFDataBindingUtil.onFeatureOrActionClicked.
 */
package com.lanmerix.simple_list;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.atlasclient.cms.VFPageBaseActivity;
import com.lanmerix.atlasclient.utils.VFDataBindingUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivitySimpleListBinding;
import com.lanmerix.codebase.databinding.ItemSimpleListContentGroupBinding;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The simple list page: one card per group, its title over the titles of its linked features; a
 * tapped title opens its feature or runs the action it names.
 */
public class VFSimpleListActivity extends VFPageBaseActivity {

    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";

    private VFSimpleListFeature feature;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySimpleListBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_simple_list);
        // The extra is required, because the lines below and the adapter use feature directly.
        feature = getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);
        binding.setFeature(feature);
        // getGroups is an empty array rather than null when the seed has no groups, so length()
        // can be called without a check.
        binding.noItemAvailableTextView.setVisibility(feature.getGroups().length() == 0 ? View.VISIBLE : View.GONE);
        binding.groupRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.groupRecyclerView.setAdapter(new GroupAdapter());
    }

    private class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupHolder> {

        @NonNull
        @Override
        public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GroupHolder(ItemSimpleListContentGroupBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
            // The position indexes the same array whose length getItemCount reports, so it stays
            // in range.
            JSONObject group = feature.getGroups().optJSONObject(position);
            holder.binding.groupTitle.setText(group.optString("title"));
            // Holders are recycled, so links from a previously bound group are removed first.
            // Without this, they would pile up under the new title.
            holder.binding.linkedFeaturesRecycler.removeAllViews();
            JSONArray links = group.optJSONArray("features");
            // A group without a "features" array shows only its title.
            for (int i = 0; links != null && i < links.length(); i++) {
                // Each listener captures its own link object, so every TextView opens its own
                // target.
                final JSONObject link = links.optJSONObject(i);
                TextView linkView = new TextView(VFSimpleListActivity.this);
                linkView.setText(link.optString("title"));
                // This padding is in raw pixels, not dp.
                linkView.setPadding(0, 16, 0, 16);
                linkView.setOnClickListener(v -> VFDataBindingUtil.onFeatureOrActionClicked(v, link.optString("target_id"), feature));
                holder.binding.linkedFeaturesRecycler.addView(linkView);
            }
        }

        @Override
        public int getItemCount() {
            // The count equals the group count, so an empty array shows no cards.
            return feature.getGroups().length();
        }

        class GroupHolder extends RecyclerView.ViewHolder {
            /**
             * Keeps the inflated card binding so onBindViewHolder can reach the title and link
             * container.
             */
            final ItemSimpleListContentGroupBinding binding;

            GroupHolder(ItemSimpleListContentGroupBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
