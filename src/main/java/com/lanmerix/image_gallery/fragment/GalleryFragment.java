/*
 * Shows the gallery's items as swipeable pages in a ViewPager, built from the data set of a
 * GalleryConfig that newInstance stores both in fields and in the arguments Bundle. onCreate reads
 * the config back from the arguments and restores currentPage through Icepick. onCreateView then
 * calls onViewCreated, which attaches a GalleryPageAdapter and selects currentPage. Swipes and
 * setCurrentPage both update currentPage and report the matching data set item to a weakly held
 * BaseGalleryFragmentCallback, so setCallback must be called before any page change.
 */
package com.lanmerix.image_gallery.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.lanmerix.codebase.R;
import com.lanmerix.image_gallery.config.GalleryConfig;
import com.lanmerix.image_gallery.model.GalleryDataSet;
import com.lanmerix.image_gallery.model.GalleryDataSetItem;
import com.lanmerix.image_gallery.model.adapter.GalleryPageAdapter;

import icepick.Icepick;
import icepick.State;

import java.lang.ref.WeakReference;

public class GalleryFragment extends Fragment
{
	/**
	 * CONFIG_OBJECT is the key of config in the arguments Bundle, from which a fragment that the
	 * system recreates gets it back; the start page comes back as currentPage, which Icepick saves.
	 */
	public final String CONFIG_OBJECT = "CONFIG_OBJECT";

	public final String START_PAGE = "START_PAGE";

	GalleryConfig config;

	int startPage;

	ViewPager viewPager;

	@State
	protected int currentPage = 0;

	private GalleryPageAdapter pageAdapter;

	private GalleryDataSet dataSet;

	/**
	 * Held weakly so this fragment does not keep the listener alive; once it is collected, page
	 * changes are simply not reported.
	 */
	private WeakReference<BaseGalleryFragmentCallback> callback;

	public interface BaseGalleryFragmentCallback {
		void pageChanged(GalleryDataSetItem element, int position);
	}

	/**
	 * Setting currentPage to startPage makes the first view show startPage; after recreation the
	 * value Icepick restores in onCreate takes its place.
	 */
	public static GalleryFragment newInstance( GalleryConfig config, int startPage) {

		GalleryFragment fragment = new GalleryFragment();
		fragment.config = config;
		fragment.startPage = startPage;
		Bundle arguments = new Bundle();
		arguments.putSerializable(fragment.CONFIG_OBJECT, config);
		fragment.setArguments(arguments);
		fragment.currentPage = startPage;
		return fragment;
	}

	/**
	 * Kept public and empty because the framework recreates fragments through this constructor,
	 * leaving config to be read from the arguments.
	 */
	public GalleryFragment()
	{

	}

	public void setCallback (BaseGalleryFragmentCallback callback)
	{
		this.callback = new WeakReference<>(callback);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Icepick.restoreInstanceState(this, savedInstanceState);
		config = (GalleryConfig) getArguments().getSerializable(CONFIG_OBJECT);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		Icepick.saveInstanceState(this, savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_gallery, container, false);
		viewPager = view.findViewById(R.id.viewPager);
		onViewCreated();
		return view;
	}

	/**
	 * Not the framework's onViewCreated override; it is called only from onCreateView, once
	 * viewPager has been found and config is set.
	 */
	public void onViewCreated()
	{
		dataSet = config.getDataSet();
		pageAdapter = new GalleryPageAdapter(dataSet);
		viewPager.setAdapter(pageAdapter);
		// The current page (initially the start page) is selected before the listener is attached,
		// so the initial position is not reported through pageChanged.
		viewPager.setCurrentItem(currentPage);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int i, float v, int i1)
			{

			}

			@Override
			public void onPageSelected(int position)
			{
				// Stored before notifying so getCurrentPage and the saved state follow swipes;
				// position 3 is reported with item 3 of the data set.
				currentPage = position;
				BaseGalleryFragmentCallback callback = GalleryFragment.this.callback.get();
				if (callback != null)
				{
					callback.pageChanged(dataSet.getItems().get(currentPage), currentPage);
				}
			}

			@Override
			public void onPageScrollStateChanged(int i)
			{

			}
		});

	}

	public GalleryPageAdapter getPageAdapter()
	{
		return pageAdapter;
	}

	public int getCurrentPage()
	{
		return currentPage;
	}

	public void setCurrentPage(int currentPage)
	{
		// If the page actually changes, ViewPager fires onPageSelected, which notifies the callback;
		// otherwise the callback is notified here.
		int shownPage = viewPager.getCurrentItem();
		// Passing false jumps straight to the page without a smooth scroll.
		viewPager.setCurrentItem(currentPage, false);
		this.currentPage = currentPage;
		BaseGalleryFragmentCallback callback = this.callback.get();
		// For example, with page 2 shown, a request for 2 makes ViewPager fire nothing and is
		// reported here, while a request for 5 is reported through onPageSelected.
		if(callback != null && shownPage == currentPage)
		{
			callback.pageChanged(dataSet.getItems().get(this.currentPage), this.currentPage);
		}
	}


}
