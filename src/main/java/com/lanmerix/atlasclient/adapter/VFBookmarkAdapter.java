/*
 * Shows the user's bookmarks in a RecyclerView, one row per item with a title, a description, a
 * thumbnail and a delete button. All rows read from the list held in bookmarkedProducts, which the
 * setter replaces. The delete button asks the VFBookmarkManager singleton to remove the clicked
 * item by its identifier and feature token. The adapter does not change its own list or notify
 * itself after a delete.
 */
package com.lanmerix.atlasclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.model.VFBookmarkableItem;
import com.lanmerix.atlasclient.utils.VFBookmarkManager;
import com.lanmerix.codebase.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VFBookmarkAdapter extends RecyclerView.Adapter<VFBookmarkAdapter.MyViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until a list is set. The getter hands out this same
     * instance, so edits made through it show up in the adapter.
     */
    List<VFBookmarkableItem> bookmarkedProducts = new ArrayList<>();
    public List<VFBookmarkableItem> getBookmarkedProducts() {
        return bookmarkedProducts;
    }

    /**
     * A null argument is ignored and the previous list stays. Any other list is stored by
     * reference, and no notify call is made here.
     */
    public void setBookmarkedProducts(List<VFBookmarkableItem> bookmarkedProducts) {
        if(bookmarkedProducts != null)
            this.bookmarkedProducts = bookmarkedProducts;
    }

    protected LayoutInflater inflater_;
    protected Context context_;
    /**
     * The inflater is built once from the context and reused for every row in onCreateViewHolder.
     */
    public VFBookmarkAdapter(Context context){
        this.context_ = context;
        this.inflater_ = LayoutInflater.from(context);
    }

    protected class MyViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView iv_variant;
        public TextView tv_title,tv_desc;
        public ImageButton ib_delete;
        public MyViewHolder(View v) {
            super(v);
            iv_variant = (ImageView) v.findViewById(R.id.iv_variation);
            tv_title = (TextView)v.findViewById(R.id.tv_title);
            tv_desc = (TextView)v.findViewById(R.id.tv_desc);
            ib_delete=(ImageButton)v.findViewById(R.id.ib_delete);
            // The listener is set once per holder and looks up the item by getAdapterPosition at
            // click time, so a recycled holder removes whichever row it currently shows.
            ib_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VFBookmarkManager.getInstance().removeBookmark(bookmarkedProducts.get(getAdapterPosition()).getIdentifier(),bookmarkedProducts.get(getAdapterPosition()).getFeatureToken());
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the view itself, while the parent still supplies
        // the layout params.
        View root = inflater_.inflate(R.layout.viewholder_bookmarkdialog,parent,false);
        return new MyViewHolder(root);
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return bookmarkedProducts.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {


        final VFBookmarkableItem bookmarkableItem = bookmarkedProducts.get(pos);


        holder.tv_title.setText(bookmarkableItem.getBookmarkTitle());
        holder.tv_title.setTextColor(VFAppStyle.getTextColor());
        holder.tv_desc.setText(bookmarkableItem.getBookmarkDescription());
        holder.tv_desc.setTextColor(VFAppStyle.getTextColor());
        String bookmarkImagePath = bookmarkableItem.getBookmarkImagePath();
        // This is a substring test, so any path containing "http:" or "https:" loads as a URL,
        // while a path such as "/data/img.png" loads as a File. Both branches scale the image to
        // fit inside 256x256 and keep its aspect ratio.
        if(bookmarkImagePath.contains("https:") || bookmarkImagePath.contains("http:"))
            Picasso.get().load(bookmarkableItem.getBookmarkImagePath()).resize(256,256).centerInside().into(holder.iv_variant);
        else
            Picasso.get().load(new File(bookmarkableItem.getBookmarkImagePath())).resize(256,256).centerInside().into(holder.iv_variant);

    }
}
