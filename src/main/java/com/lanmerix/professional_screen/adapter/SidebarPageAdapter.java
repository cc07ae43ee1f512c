/*
 * Lists sidebar link titles and turns taps into navigation. Highlighted links use the app tint
 * colour and others are black. A tapped link whose target type is "feature" loads that feature
 * after a password check. Any other link runs the first action of the supplied feature whose token
 * or identifier matches, and shows "Entry not linked." when nothing matches.
 */
package com.lanmerix.professional_screen.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.model.VFPasswordProtectionManager;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.utils.AtlasUtils;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.codebase.R;
import com.lanmerix.professional_screen.model.SidebarPageLink;

import java.util.ArrayList;

public class SidebarPageAdapter extends RecyclerView.Adapter<SidebarPageAdapter.MyViewHolder> {

    /**
     * Rows in display order. Each link supplies the title, highlight flag, target id and target
     * type.
     */
    ArrayList<SidebarPageLink> pageLinks;
    /**
     * Its actions are searched when a tapped link is not of type "feature".
     */
    private VFFeature feature;

    public SidebarPageAdapter(ArrayList<SidebarPageLink> pageLinks, VFFeature feature){
        this.pageLinks = pageLinks;
        this.feature = feature;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row root's layout_* attributes are ignored.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_prof_sidebar_link, null, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.textView.setText(pageLinks.get(position).title);
        // Reset to black on every bind so a recycled row does not keep a previous link's tint.
        holder.textView.setTextColor(Color.BLACK);
        if(pageLinks.get(position).highlighted) {
            holder.textView.setTextColor(VFAppStyle.getTintColor());
        }
        holder.textView.setOnClickListener((View v) -> {
            String targetId = pageLinks.get(position).targetId;
            // A null or empty target id makes the tap do nothing. Both markers are stripped, so
            // "abc!feature" becomes "abc".
            if(targetId != null && !targetId.equals("")){
                targetId = targetId.replace("!action","");
                targetId = targetId.replace("!feature", "");
                if("feature".equals(pageLinks.get(position).targetType)){
                    // First ask for password, if the feature is password protected

                    VFPasswordProtectionManager passwordProtectionManager = new VFPasswordProtectionManager(targetId, AtlasUtils.getActivity(v.getContext()), false);
                    passwordProtectionManager.setPasswordProtectionCallbackListener(new VFPasswordProtectionManager.PasswordProtectionCallback() {
                        @Override
                        public void onPassed() {
                            // Reloads from the raw target id with only "!feature" removed. If
                            // loading fails, a toast tells the user.
                            if(!VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(v.getContext()), pageLinks.get(position).targetId.replace("!feature", ""), AtlasUtils.getActivity(v.getContext()))){
                                Toast.makeText(v.getContext(), "Entry not linked.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    passwordProtectionManager.start();
                } else {
                    // The first action whose target token or identifier equals the stripped id
                    // runs, and the handler returns. Otherwise the toast below is shown.
                    for(VFBaseAction action : feature.getActions()){
                        if(action.getTargetToken().equals(targetId) || action.getIdentifier().equals(targetId) ){
                            action.callAction(AtlasUtils.getActivity(v.getContext()), null);
                            return;
                        }
                    }
                    Toast.makeText(v.getContext(), "Entry not linked.", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return pageLinks.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public MyViewHolder(View itemView){
            super(itemView);

            textView = itemView.findViewById(R.id.textView);
        }

    }
}
