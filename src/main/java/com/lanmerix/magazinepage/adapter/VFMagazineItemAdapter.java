/*
 * Renders each entry of one magazine section as a card in a RecyclerView and runs the entry's
 * target when it is tapped. onCreateViewHolder inflates a data-bound item layout. onBindViewHolder
 * then scales the section's reference sizes to the device, sets the card size and margins from its
 * row and column, and styles the overlay, title and images. A tap on an enabled card either loads
 * a feature after a password check or runs the matching action of the hosting activity's feature.
 * getActivity walks a context's wrapper chain to find the Activity that both paths need.
 */
package com.lanmerix.magazinepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.model.VFPasswordProtectionManager;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ItemBinding;
import com.lanmerix.magazinepage.activities.VFMagazineActivity;
import com.lanmerix.magazinepage.models.VFMagazineEntry;
import com.lanmerix.magazinepage.models.VFMagazineSection;

import java.io.File;
import java.util.ArrayList;

public class VFMagazineItemAdapter extends RecyclerView.Adapter<VFMagazineItemAdapter.MyViewHolder> {

    private Context context;
    /**
     * Held by reference as passed in; positions index straight into it and getItemCount reports
     * its size, so changes to it need a notify call.
     */
    private ArrayList<VFMagazineEntry> entries;
    /**
     * Shared by every card: it supplies column count, scroll direction, margins, gap and cell
     * height for all positions.
     */
    private VFMagazineSection section;
    /**
     * Overwritten by every onCreateViewHolder call, so it holds the parent of the most recent
     * inflation.
     */
    private ViewGroup parent;

    public VFMagazineItemAdapter(Context context, VFMagazineSection section, ArrayList<VFMagazineEntry> magazineEntry) {
        this.context = context;
        this.section = section;
        this.entries = magazineEntry;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        ItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.item, parent, false);
        this.parent = parent;
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final VFMagazineEntry entry = entries.get(position);
        // getScroll_direction must be non-null, since equals is called on it; margins is true only
        // when the section has more than one column.
        boolean margins = section.getColumn_count() > 1;
        boolean horizontal = section.getScroll_direction().equals("horizontal");
        // A listener is only attached when the entry is enabled; a recycled holder keeps any older
        // listener, but its ripple view is disabled further down for disabled entries.
        if (entry.getEnabled()) {
            holder.binding.ripplelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The target runs 150 ms after the tap, posted to the thread that bound the
                    // view.
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {                            if (entry != null && entry.getTarget_id() != null && !entry.getTarget_id().equals("")) {
                                if (entry.getTarget_type() != null && entry.getTarget_type().equals("feature")) {
                                    // A "feature" target goes through the password check; only
                                    // onPassed loads the feature with the app token, and a cancel
                                    // does nothing.
                                    VFPasswordProtectionManager protectionManager = new VFPasswordProtectionManager(entry.getTarget_id(), getActivity(v.getContext()), false);
                                    protectionManager.setPasswordProtectionCallbackListener(new VFPasswordProtectionManager.PasswordProtectionCallback() {
                                        @Override
                                        public void onPassed() {
                                            VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(v.getContext()), entry.getTarget_id(), getActivity(v.getContext()));
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                    protectionManager.start();
                                } else {
                                    // Any other target type searches the host activity's feature
                                    // actions for one whose identifier equals the target id; only
                                    // the first match runs, and with no match nothing happens. The
                                    // adapter's context must unwrap to a VFMagazineActivity for
                                    // the cast to hold.
                                    ArrayList<VFBaseAction> actions = ((VFMagazineActivity) getActivity(context)).getFeature().getActions();
                                    for (VFBaseAction action : actions) {
                                        if (action.getIdentifier().equals(entry.getTarget_id())) {
                                            // The lambda hands the action the same actions list it
                                            // was found in.
                                            action.callAction(getActivity(v.getContext()), () -> actions);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(v.getContext(), "Entry not linked", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, 150);


                }
            });
        }
        DisplayMetrics metrics = holder.itemView.getContext().getResources().getDisplayMetrics();
        RecyclerView.LayoutParams params;
        params = (RecyclerView.LayoutParams) holder.binding.rootFrameLayout.getLayoutParams();
        float height_scale;
        float width_scale;
        // Each scale is the device's pixel size over the reference size. In landscape, width and
        // height are swapped, so the scales stay relative to the portrait dimensions. For example,
        // a portrait screen twice the reference height gives height_scale 2.
        if (holder.itemView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            height_scale = (float) metrics.heightPixels / VFMagazineActivity.DEFAULT_SCREEN_HEIGHT;
            width_scale = (float) metrics.widthPixels / VFMagazineActivity.DEFAULT_SCREEN_WIDTH;
        } else {
            height_scale = (float) metrics.widthPixels / VFMagazineActivity.DEFAULT_SCREEN_HEIGHT;
            width_scale = (float) metrics.heightPixels / VFMagazineActivity.DEFAULT_SCREEN_WIDTH;
        }
        // The gap is truncated by the cast, while the margins below are rounded.
        int hMarginInPx = (int) ((float) section.getInter_item_space() * width_scale);
        int bottom_margin = Math.round((float) section.getMargin_bottom() * height_scale);
        int top_margin = Math.round((float) section.getMargin_top() * height_scale);
        int hMarginInPxHorizontal = hMarginInPx;


        int left_margin = Math.round((float) section.getMargin_left() * width_scale);
        int right_margin = Math.round((float) section.getMargin_right() * width_scale);
        // The width splits the screen width, less both side margins and the column-1 gaps, evenly
        // by columns using integer division. Example: width 1080, margins 40 and 40, 3 columns,
        // gap 30 gives (1080-80-60)/3 = 313 px. A column count of zero would divide by zero.
        params.width = (((metrics.widthPixels - left_margin - right_margin - Math.round((float) (section.getColumn_count() - 1) * hMarginInPx)) / section.getColumn_count()));
        params.height = Math.round((float) section.getCell_height() * height_scale);
        if (!horizontal) {
            // Rows are 1-based. lastRow is the ceiling of size/columns. Example: 7 entries in 3
            // columns gives 7/3 = 2.33, so lastRow is 3, and position 6 falls in row 3.
            int currentRow = position / section.getColumn_count() + 1;
            int lastRow;
            if (((float) entries.size() / section.getColumn_count()) % 1 != 0) {
                lastRow = (int) ((float) entries.size() / section.getColumn_count()) + 1;
            } else {
                lastRow = (int) ((float) entries.size() / section.getColumn_count());
            }
            if (section.getColumn_count() == 1) {
                // For a single column, the card is shifted right by the scaled left margin rather
                // than given a left margin.
                holder.binding.rootFrameLayout.setX(section.getMargin_left() * width_scale);
            }
            // The last cell of each row gets no right gap, only a bottom gap; in the last row, the
            // section's bottom margin replaces that gap.
            if (margins && entries.size() > 1 && ((position + 1) % section.getColumn_count() == 0)) {
                params.setMargins(0, 0, 0, hMarginInPx);
                if (currentRow == lastRow) {
                    params.setMargins(0, 0, 0, bottom_margin);
                }
            } else if (margins && entries.size() > 1 && currentRow == lastRow) {
                params.setMargins(0, 0, hMarginInPxHorizontal, bottom_margin);
                if (position % section.getColumn_count() == 0) {
                    params.setMargins(0, 0, hMarginInPxHorizontal, bottom_margin);
                }
            } else {
                // Single-column sections always land here, because margins is false, so every card
                // gets the gap on its right and bottom.
                params.setMargins(0, 0, hMarginInPx, hMarginInPx);
                if (position % section.getColumn_count() == 0) {
                    params.setMargins(0, 0, hMarginInPx, hMarginInPx);
                }
            }
        } else {
            // In horizontal mode, every card of a multi-column section gets the right gap and the
            // bottom margin; a single-column section gets only the right gap.
            if (margins && entries.size() > 1 && position == 0) {
                params.setMargins(0, 0, hMarginInPx, bottom_margin);

            } else if (entries.size() > 1 && margins && position == entries.size() - 1) {
                params.setMargins(0, 0, hMarginInPx, bottom_margin);
            } else if (margins) {
                Log.d("itemscale", "ins in others");
                params.setMargins(0, 0, hMarginInPx, bottom_margin);
            } else {
                params.setMargins(0, 0, hMarginInPxHorizontal, 0);
            }

        }


        String imagePath = VFPathUtil.imagePathFromToken(entry.getBackground_image_token());
        holder.binding.rootFrameLayout.setLayoutParams(params);
        // Both states are set explicitly on each bind because holders are reused across enabled
        // and disabled entries.
        if (!entry.getEnabled()) {
            holder.binding.disabledOverlay.setVisibility(View.VISIBLE);
            holder.binding.ripplelayout.setEnabled(false);
        } else {
            holder.binding.disabledOverlay.setVisibility(View.GONE);
            holder.binding.ripplelayout.setEnabled(true);
        }
        // Corner radius scales with height_scale, like the cell height.
        holder.binding.rootFrameLayout.setRadius((float)entry.getBorder_radius()*height_scale);
        // Overlay alpha is read as a fraction of 255 and truncated, so 0.5 becomes 127; the alpha
        // channel of the overlay color is dropped and only its RGB is kept.
        holder.binding.overlayFrame.setBackgroundColor(Color.argb((int) (entry.getOverlay_alpha() * 255), Color.red(entry.getOverlay_color()), Color.green(entry.getOverlay_color()), Color.blue(entry.getOverlay_color())));
        holder.binding.titleText.setText(entry.getTitle());
        holder.binding.titleText.setTextColor(entry.getTitle_color());
        // setTextSize(float) takes scaled pixels, so a height_scale of 2 gives 14 sp.
        holder.binding.titleText.setTextSize(12 + height_scale);
        FrameLayout.LayoutParams titleTextPos = (FrameLayout.LayoutParams) holder.binding.titleText.getLayoutParams();
        FrameLayout.LayoutParams overlatFrameParams = (FrameLayout.LayoutParams) holder.binding.overlayFrame.getLayoutParams();
        FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) holder.binding.titleIconView.getLayoutParams();
        // The alignment must be non-null, since a string switch dereferences it. The same gravity
        // goes to the title, the overlay frame and the icon, and unknown values fall back to
        // centred.
        switch (entry.getTitle_alignment()) {
            case "top_left":
                titleTextPos.gravity = Gravity.TOP | Gravity.LEFT;
                overlatFrameParams.gravity = Gravity.TOP | Gravity.LEFT;
                iconParams.gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case "top_center":
                titleTextPos.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                overlatFrameParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                iconParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case "top_right":
                titleTextPos.gravity = Gravity.TOP | Gravity.RIGHT;
                overlatFrameParams.gravity = Gravity.TOP | Gravity.RIGHT;
                iconParams.gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case "middle_left":
                titleTextPos.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                overlatFrameParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                iconParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                break;
            case "middle_center":
                titleTextPos.gravity = Gravity.CENTER;
                overlatFrameParams.gravity = Gravity.CENTER;
                iconParams.gravity = Gravity.CENTER;
                break;
            case "middle_right":
                titleTextPos.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                overlatFrameParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                iconParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
            case "bottom_left":
                titleTextPos.gravity = Gravity.BOTTOM | Gravity.LEFT;
                overlatFrameParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                iconParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case "bottom_center":
                titleTextPos.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                overlatFrameParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                iconParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case "bottom_right":
                titleTextPos.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                overlatFrameParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                iconParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            default:
                titleTextPos.gravity = Gravity.CENTER;
                overlatFrameParams.gravity = Gravity.CENTER;
                iconParams.gravity = Gravity.CENTER;
                break;

        }
        holder.binding.titleText.setLayoutParams(titleTextPos);
        // "fill" makes the overlay cover the card, "title" sizes it to its content, and any other
        // mode hides it with zero height. The mode must be non-null.
        if (entry.getOverlay_mode().equals("fill")) {
            overlatFrameParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else if (entry.getOverlay_mode().equals("title")) {
            overlatFrameParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
            overlatFrameParams.height = 0;
        }
        holder.binding.overlayFrame.setLayoutParams(overlatFrameParams);
        // The background loads only from an existing file.
        if (imagePath != null && !imagePath.equals("") && new File(imagePath).exists()) {
            Picasso.get()
                    .load(new File(imagePath))
                    .into(holder.binding.imageView);
        } else {
            // Otherwise, any pending Picasso load for this recycled view is cancelled, so an
            // earlier entry's image cannot arrive later, and the view is cleared.
            Picasso.get().cancelRequest(holder.binding.imageView);
            holder.binding.imageView.setImageDrawable(null);
        }
        String imageOverlayPath = VFPathUtil.imagePathFromToken(entry.getOverlay_image_id());
        if (imageOverlayPath != null && !imageOverlayPath.equals("") && new File(imageOverlayPath).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the dimensions, so no pixels are allocated before the
            // sample size is chosen.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageOverlayPath, options);
            // downsample by powers of two until the image fits the screen
            int scale = 0;
            // Example: a 3000x4000 image on a 1080x2340 screen. The height 4000 is too tall, so
            // scale becomes 1. At 1500x2000 the width 1500 is still too wide, so scale becomes 2.
            // At 750x1000 it fits, so inSampleSize is 4. The limits come from the system display
            // metrics, not from the card size.
            while ((options.outHeight >> scale) > Resources.getSystem().getDisplayMetrics().heightPixels || options.outWidth >> scale > Resources.getSystem().getDisplayMetrics().widthPixels) {
                scale++;
            }
            options.inSampleSize = 1 << scale;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(imageOverlayPath, options);
            holder.binding.overlayImageView.setImageBitmap(bitmap);
        } else {
            // Clearing matters on recycled holders, which would otherwise keep a previous entry's
            // overlay.
            holder.binding.overlayImageView.setImageBitmap(null);
        }

        // The icon is cleared first and then shown only when the title is null or empty and the
        // icon file exists; it is decoded at full size.
        holder.binding.titleIconView.setImageBitmap(null);
        if (entry.getTitle() == null || entry.getTitle().equals("")) {
            String imageiconPath = VFPathUtil.imagePathFromToken(entry.getTitle_icon_token());
            if (imageiconPath != null && !imageiconPath.equals("") && new File(imageiconPath).exists()) {
                BitmapFactory.Options iconoptions = new BitmapFactory.Options();
                Bitmap iconbitmap = BitmapFactory.decodeFile(imageiconPath, iconoptions);
                holder.binding.titleIconView.setImageBitmap(iconbitmap);
            }

        }

    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /**
     * Keeps the binding so that onBindViewHolder can reach the item's views without lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private ItemBinding binding;

        public MyViewHolder(ItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until an Activity appears, and returns
     * null if the chain ends at a context that is neither.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
