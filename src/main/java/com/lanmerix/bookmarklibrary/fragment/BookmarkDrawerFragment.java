/*
 * Builds the bookmark side drawer from the "PDFBookMarks" shared preferences, where each key is an
 * item token and a zero-based page joined by an underscore. refreshBookmarks clears the container,
 * sorts the keys, looks up each token's manifest item and groups consecutive entries with the same
 * title under one heading row. Each page row opens that PDF at its page through inflatePageItem.
 * The host must call setDrawerLayout before the close button is tapped, and refreshBookmarks needs
 * the binding that onCreateView creates.
 */
package com.lanmerix.bookmarklibrary.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.model.wrappers.VFBaseAtlasItemWrapper;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.BookmarkablePdfItemBinding;
import com.lanmerix.codebase.databinding.FragmentBookmarkSidebarBinding;
import com.lanmerix.pdfviewer.config.VFPdfFeature;
import com.lanmerix.pdfviewer.models.VFPdfModel;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BookmarkDrawerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BookmarkDrawerFragment extends Fragment {

    /**
     * Set in onCreateView; refreshBookmarks and the helpers add every row to its
     * bookmarkedPdfContainer, so none of them can run before the view exists.
     */
    private FragmentBookmarkSidebarBinding binding;

    /**
     * Supplied by the host through setDrawerLayout and read only when the close button is clicked,
     * so it may be set after the view is created but must be set before that click.
     */
    private DrawerLayout drawerLayout;

    public BookmarkDrawerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment BookmarkDrawerFragment.
     */
    public static BookmarkDrawerFragment newInstance() {
        return new BookmarkDrawerFragment();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bookmark_sidebar, container, false);


        // The drawer is closed from the right edge, so this fragment is expected to sit in the
        // drawer's right-gravity panel.
        binding.closeButtonBm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        });

        // The list is built once on view creation; callers can invoke refreshBookmarks again later
        // to rebuild it from the current preferences.
        this.refreshBookmarks();

        return binding.getRoot();
    }


    @Override
    public void onStart() {
        super.onStart();
        System.out.println("BookmarkFrag: OnStart");
    }

    public void refreshBookmarks(){
        binding.bookmarkedPdfContainer.removeAllViews();

        // All entries of this preference file are treated as bookmarks, so every key must follow
        // the "<token>_<page>" form.
        SharedPreferences settings = getContext().getSharedPreferences("PDFBookMarks", Context.MODE_PRIVATE);
        Map<String, ?> allEntries = settings.getAll();

        // The TreeMap sorts keys as strings, so one token's entries are contiguous, but pages sort
        // textually: "abc_10" comes before "abc_2".
        TreeMap<String, Object> stringObjectTreeMap = new TreeMap<String, Object>(allEntries);

        Collections.checkedSortedMap(stringObjectTreeMap, String.class, Object.class);

        // Starting from an empty title and an empty row means the first entry always opens a new
        // group, and no separator is drawn above it.
        String lastTitle = "";
        LinearLayout groupRow = new LinearLayout(getContext());
        for (Map.Entry<String, ?> entry : stringObjectTreeMap.entrySet()) {
            //NOTE: The token would only be the first part of the key since there will be an _<PAGE_NUMBER> appended to the key.
            String atlasItemToken = entry.getKey().split("\\_")[0];
            // Only the text after the first underscore is parsed; a key with no underscore or a
            // non-numeric page makes this line throw.
            int pageNumber = Integer.parseInt(entry.getKey().split("\\_")[1]);
            VFManifestItem atlasItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(getContext()), atlasItemToken);
            Log.d("map values", atlasItem.getTitle() + ": " + pageNumber);

            // Grouping compares titles, not tokens, so two adjacent tokens with the same title
            // share one heading.
            if (atlasItem.getTitle().equals(lastTitle)){
                inflatePageItem(pageNumber, atlasItem);
            }else {
                // The previous group's row already holds its title, so a separator is added only
                // between groups, never before the first one.
                if (groupRow.getChildCount() > 0) {
                    addSeparator();
                }
                // add the top row that is the group from their title
                groupRow = new LinearLayout(getContext());
                LinearLayout.LayoutParams groupRowParams =
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                // Setting RTL on the params changes how start and end margins resolve for this
                // row.
                groupRowParams.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                groupRow.setLayoutParams(groupRowParams);
                binding.bookmarkedPdfContainer.addView(groupRow);

                TextView titleText = new TextView(getContext());
                titleText.setText(atlasItem.getTitle());

                LinearLayout.LayoutParams textLayout =
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                // Converts dp to pixels for the current screen; at density 2.0, 16 dp becomes 32
                // px, and the cast truncates any fraction.
                textLayout.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
                textLayout.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getContext().getResources().getDisplayMetrics());
                textLayout.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getContext().getResources().getDisplayMetrics());;
                titleText.setLayoutParams(textLayout);

                groupRow.addView(titleText);

                addSeparator();

                lastTitle = atlasItem.getTitle();

                inflatePageItem(pageNumber, atlasItem);
            }
        }

        // An empty spacer with a 24 dp top margin closes the list, leaving room below the last
        // page row.
        FrameLayout appendedLayout = new FrameLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getContext().getResources().getDisplayMetrics());
        appendedLayout.setLayoutParams(layoutParams);
        binding.bookmarkedPdfContainer.addView(appendedLayout);
    }

    /**
     * Adds a full-width line exactly 1 pixel high in the given colour, directly into the container
     * after whatever was added last.
     */
    private void addSeparator(){
        LinearLayout.LayoutParams separatorParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1
                );

        FrameLayout separator = new FrameLayout(getContext());
        separator.setLayoutParams(separatorParams);
        separator.setBackgroundColor(Color.parseColor("#424242"));

        binding.bookmarkedPdfContainer.addView(separator);
    }

    private void inflatePageItem(int pageNumber, VFManifestItem atlasItem){
        // Attaching to the container adds the row immediately, in call order, right after the
        // heading or previous page.
        BookmarkablePdfItemBinding bmItemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.bookmarkable_pdf_item, binding.bookmarkedPdfContainer, true);
        // Pages are stored zero-based and shown one-based: a stored 0 reads "Page 1".
        bmItemBinding.pageTextView.setText("Page " + (pageNumber + 1));

        //Opens the bookmarked PDF at the bookmarked page
        bmItemBinding.bookmarkPdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Create wrapper for the atlasItem, and get the path to the desired PDF File
                VFBaseAtlasItemWrapper item = VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(VFApi.getAppToken(getContext()), atlasItem, getContext().getApplicationContext());
                // The cast assumes the item is a single-file item; any other wrapper type throws a
                // ClassCastException here on click.
                VFPdfModel pdfModel = new VFPdfModel(atlasItem.getToken(), ((VFSingleFileAtlasItemWrapper)item).getAbsoluteSingleFilePath());

                //Create and start PDF feature for desired PDF File
                VFPdfFeature feature = new VFPdfFeature();
                feature.setPdfModel(pdfModel); //Set the PDF model for the feature
                feature.setTitle(atlasItem.getTitle()); //Set the title of the feature to be the atlasItem title
                feature.setStatusBar("app_default"); //Set the status bar type for the feature
                feature.setScreenOrientation("app_default"); //Set the screen orientation for the feature
                // Passes the same one-based number shown in the row's label.
                feature.setStartAtPage(pageNumber + 1);
                feature.startFeature(getActivity());
            }
        });
    }

    public void setDrawerLayout(DrawerLayout drawerLayout){
        this.drawerLayout = drawerLayout;
    }
}
