/*
 * Builds the professional screen's side drawer. The view is inflated in onCreateView, and the host
 * then calls setup, which needs that binding, with the drawer and the feature config. setup binds
 * the feature, fills the page list, and adjusts the drawer side and logo height. It also wires the
 * Smart Views and Bookmarks entries: the host's own entry is bold and closes the drawer, while the
 * other opens the matching activity and finishes the current one. If the app's feature list holds
 * a login add-on, a posted task shows a Login or Logout entry and reruns itself after each change.
 */
package com.lanmerix.professional_screen.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.feature.UserLoginAddon;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.FragmentProfSidebarBinding;
import com.lanmerix.professional_screen.activity.VFProfessionalBookmarkActivity;
import com.lanmerix.professional_screen.activity.VFProfessionalScreenActivity;
import com.lanmerix.professional_screen.adapter.SidebarPageAdapter;
import com.lanmerix.professional_screen.model.VFProfessionalFeature;

import java.util.ArrayList;
import java.util.List;

public class ProfessionalScreenSidebarFragment extends Fragment
{
    /**
     * Set in onCreateView and read by setup and the posted login task, so setup must not run
     * before the view has been created.
     */
    FragmentProfSidebarBinding binding;
    private DrawerLayout drawerLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_prof_sidebar, container, false);

        return binding.getRoot();
    }

    /**
     * drawerLayout is kept for the click handlers, and feature is passed on through the
     * CONFIG_OBJECT_EXTRA extra to any activity this sidebar opens.
     */
    public void setup(DrawerLayout drawerLayout, VFProfessionalFeature feature) {
        this.drawerLayout = drawerLayout;

        if (VFDeviceUtil.isTablet()) {
            // On tablets the root's existing params object is edited in place to put the drawer on
            // the right edge.
            DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) binding.getRoot().getLayoutParams();
            layoutParams.gravity = Gravity.RIGHT;
        }

        binding.setFeature(feature);
        // Applies the feature binding now instead of on the next frame, so the bound views are
        // filled before the code below adjusts them.
        binding.executePendingBindings();

        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // One row per SidebarPageLink of the feature; the adapter also receives the whole feature.
        binding.recycler.setAdapter(new SidebarPageAdapter(feature.getSidebarPages(), feature));

        if (feature.isLargeHeader())
        {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.logoImageView.getLayoutParams();
            // 72 dp converted to pixels for this screen, e.g. 144 px at a display density of 2.0.
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, this.getResources().getDisplayMetrics());
            binding.logoImageView.setLayoutParams(params);
        }

        binding.textViewBookmarks.setText(VFStringUtil.getString(getActivity(), "global_bookmark_list_view_title", R.string.bookmarks_prof));

        // Each known host bolds its own entry at full opacity, dims the other to 0.7 and makes its
        // own entry just close the drawer. The other entry starts the sibling activity with the
        // same feature and finishes the current one, so the two screens replace each other instead
        // of stacking. Any other host leaves both entries as the layout defines them, with no
        // click handlers.
        if (getActivity() instanceof VFProfessionalScreenActivity) {
            binding.textViewSmartViews.setTypeface(null, Typeface.BOLD);
            binding.textViewSmartViews.setAlpha(1f);

            binding.textViewBookmarks.setTypeface(null, Typeface.NORMAL);
            binding.textViewBookmarks.setAlpha(0.7f);

            binding.textViewSmartViews.setOnClickListener(v -> drawerLayout.closeDrawers());

            binding.textViewBookmarks.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), VFProfessionalBookmarkActivity.class);
                intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
                v.getContext().startActivity(intent);
                getActivity().finish();
            });
        }
        else if (getActivity() instanceof VFProfessionalBookmarkActivity) {
            binding.textViewBookmarks.setTypeface(null, Typeface.BOLD);
            binding.textViewBookmarks.setAlpha(1f);

            binding.textViewSmartViews.setTypeface(null, Typeface.NORMAL);
            binding.textViewSmartViews.setAlpha(0.7f);

            binding.textViewBookmarks.setOnClickListener(v -> drawerLayout.closeDrawers());

            binding.textViewSmartViews.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), VFProfessionalScreenActivity.class);
                intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
                v.getContext().startActivity(intent);
                getActivity().finish();
            });
        }

        // Looks up the app's features with the token from the drawer's context; each non-null item
        // of type content_login_addon posts one login refresh task.
        List<VFFeatureItem> features = VFFeatureInfoQuery.getFeatures(VFApi.getAppToken(drawerLayout.getContext()));
        for (VFFeatureItem item: features) {
            if (item != null && item.getFeatureType().equals("content_login_addon")) {
                // Refreshes the login/logout entry; reposts itself after the login state changes
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        binding.textViewLogin.setVisibility(View.VISIBLE);

                        // Inside the click lambdas below, this still means this Runnable, since
                        // lambdas don't rebind it, so posting it again rebuilds the label and
                        // listener for the new login state.
                        if (VFApi.isLogginAddonLoggedIn(drawerLayout.getContext()) ) {

                            binding.textViewLogin.setText("Logout");

                            binding.textViewLogin.setOnClickListener(v -> {

                                // Logs out, then queues this task so the entry switches to Login;
                                // the screen activity also refreshes its share items.
                                UserLoginAddon.Logout(v.getContext());

                                new Handler().post(this);

                                if (v.getContext() instanceof VFProfessionalScreenActivity) {
                                    ((VFProfessionalScreenActivity)v.getContext()).updateShareItems();
                                }

                                // DrawerLayout.closeDrawer throws IllegalArgumentException when no
                                // drawer has that gravity, so the left edge is tried first and the
                                // right one, used on tablets, second; if both fail nothing more
                                // happens.
                                try {
                                    drawerLayout.closeDrawer(Gravity.LEFT);
                                }
                                catch (Exception e1) {
                                    try {
                                        drawerLayout.closeDrawer(Gravity.RIGHT);
                                    }
                                    catch (Exception e2) { }
                                }

                            });
                        }
                        else {
                            binding.textViewLogin.setText("Login");

                            binding.textViewLogin.setOnClickListener(v -> {
                                // The callback reports whether login succeeded; on failure the
                                // entry, the screen and the drawer stay as they are.
                                UserLoginAddon.Login(v.getContext(), success -> {
                                    if (success) {
                                        new Handler().post(this);

                                        if (v.getContext() instanceof VFProfessionalScreenActivity) {
                                            ((VFProfessionalScreenActivity)v.getContext()).updateShareItems();
                                        }
                                        else if (v.getContext() instanceof VFProfessionalBookmarkActivity) {
                                            // From the bookmark list a successful login leads to
                                            // the main professional screen, and the bookmark
                                            // activity is finished.
                                            Intent intent = new Intent(v.getContext(), VFProfessionalScreenActivity.class);
                                            intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
                                            v.getContext().startActivity(intent);
                                            getActivity().finish();
                                        }

                                        try {
                                            drawerLayout.closeDrawer(Gravity.LEFT);
                                        }
                                        catch (Exception e1) {
                                            try {
                                                drawerLayout.closeDrawer(Gravity.RIGHT);
                                            }
                                            catch (Exception e2) { }
                                        }
                                    }
                                });

                            });
                        }

                    }
                });
            }
        }
    }
}
