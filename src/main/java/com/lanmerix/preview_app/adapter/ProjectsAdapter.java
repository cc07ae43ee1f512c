/*
 * Shows a list of projects in a RecyclerView, one data-bound item_project_list row each. A tap
 * opens SingleUserProjectActivity with that project's token and title. The list is replaced as a
 * whole through setProjects, which redraws every row. Until a list is set it may be null, and the
 * adapter then reports no rows. The static helpers load an image and format a date; they take only
 * the view and the value and hold no adapter state.
 */
package com.lanmerix.preview_app.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.atlasclient.model.database.VFProjectItem;
import com.lanmerix.preview_app.R;
import com.lanmerix.preview_app.Utils.DataBindingHelper;
import com.lanmerix.preview_app.activities.SingleUserProjectActivity;
import com.lanmerix.preview_app.databinding.ItemProjectListBinding;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The logged-in user's projects, one item_project_list row each. A tap opens the project's
 * experiences in SingleUserProjectActivity.
 */
public class ProjectsAdapter extends RecyclerView.Adapter<ProjectsAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear only after
     * setProjects or a notify call.
     */
    private List<VFProjectItem> projects;

    /**
     * The list may be null until the first load.
     */
    public ProjectsAdapter(List<VFProjectItem> projects) {
        this.projects = projects;
    }

    public List<VFProjectItem> getProjects() {
        return projects;
    }

    public void setProjects(List<VFProjectItem> projects) {
        this.projects = projects;
        // Refreshes all rows at once, with no diffing and no per-item animations.
        notifyDataSetChanged();
    }

    /**
     * The project's preview image, loaded like the share items' images.
     */
    public static void bindProjectImage(ImageView view, String url) {
        DataBindingHelper.loadImageURL(view, url);
    }

    /**
     * The project's update date, given as yyyyMMdd, in the app_last_updated text; a date in
     * another form is shown as it is.
     */
    public static void bindDate(TextView view, String updatedAt) {
        // Clearing the text matters because a recycled row would otherwise keep the previous
        // project's date.
        if (updatedAt == null) {
            view.setText(null);
            return;
        }
        try {
            // Eight digits are read as year, month and day, then shown in the device's default
            // date style inside the app_last_updated string. SimpleDateFormat is lenient by
            // default, so out-of-range digits roll over instead of failing.
            String date = DateFormat.getDateInstance().format(new SimpleDateFormat("yyyyMMdd").parse(updatedAt));
            view.setText(view.getContext().getString(R.string.app_last_updated, date));
        } catch (ParseException e) {
            // Text that does not begin with a parsable date is shown unformatted.
            view.setText(updatedAt);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemProjectListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VFProjectItem project = projects.get(position);
        holder.binding.setProject(project);
        // Applies the project to the views now, so a recycled row does not briefly show the
        // previous project.
        holder.binding.executePendingBindings();
        // The listener captures the project bound at this position and is replaced each time the
        // row is bound again.
        holder.binding.rippleLayout.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), SingleUserProjectActivity.class);
            // SingleUserProjectActivity reads the token and title under these two keys.
            intent.putExtra(SingleUserProjectActivity.EXTRA_PROJECT_TOKEN, project.getToken());
            intent.putExtra(SingleUserProjectActivity.EXTRA_PROJECT_TITLE, project.getTitle());
            v.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView can be set up before the first
        // load.
        return projects == null ? 0 : projects.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemProjectListBinding binding;

        ViewHolder(ItemProjectListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
