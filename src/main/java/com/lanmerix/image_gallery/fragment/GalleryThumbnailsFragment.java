/*
 * Shows the gallery's thumbnails in a horizontal RecyclerView and slides an indicator view to the
 * thumbnail at currentPage. onCreateView reads the thumbnail size from dimension resources and
 * looks up the views. It then calls calledAfterViewInjection, which builds a
 * GalleryThumbnailAdapter from the config's data set and gives the indicator the thumbnail width.
 * That method also registers this fragment for thumbnail clicks and posts an initial scroll to
 * currentPage. Clicks are passed on to a weakly held ElementClickListener, and setCurrentPage
 * moves the selection from outside. setScrollIndicator places the indicator both while the list
 * scrolls (without animation) and on selection changes (animated), and the single currentAnimation
 * field keeps one indicator animation running at a time.
 */
package com.lanmerix.image_gallery.fragment;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.codebase.R;
import com.lanmerix.image_gallery.config.GalleryConfig;
import com.lanmerix.image_gallery.model.GalleryDataSet;
import com.lanmerix.image_gallery.model.GalleryDataSetItem;
import com.lanmerix.image_gallery.model.adapter.GalleryThumbnailAdapter;

import icepick.Icepick;
import icepick.State;

import java.lang.ref.WeakReference;

public class GalleryThumbnailsFragment extends Fragment implements GalleryThumbnailAdapter.ElementClickListener
{
	public final String CONFIG_OBJECT = "CONFIG_OBJECT";

	public final String START_PAGE = "START_PAGE";

	protected RecyclerView baseGalleryThumbnailRecyclerView;

	protected View baseGalleryThumbnailIndicatorContainer;

	protected View baseGalleryThumbnailIndicator;

	protected View baseGalleryThumbnailColorView;

	/**
	 * These defaults are overwritten from dimension resources in onCreateView each time the view
	 * is built, before the adapter and indicator use them.
	 */
	@State
	protected int thumbImageWidth = 150;

	@State
	protected int thumbImageHeight = 100;

	@State
	protected int currentPage = 0;

	/**
	 * Both timings are in milliseconds, as ObjectAnimator expects.
	 */
	private static final int animationDuration = 200;

	private static final int animationStartDelay = 20;

	GalleryConfig config;

	int startPage;

	private LinearLayoutManager linearLayoutManager;

	private ObjectAnimator currentAnimation;

	private WeakReference<ElementClickListener> callback;

	private GalleryThumbnailAdapter adapter;

	private GalleryDataSet dataSet;

	public interface ElementClickListener {
		void onElementClicked(GalleryDataSetItem element, int position);
	}

	public void setCallback (ElementClickListener callback)
	{
		this.callback = new WeakReference<>(callback);
	}

	public GalleryThumbnailsFragment()
	{

	}

	protected void calledAfterViewInjection()
	{
		dataSet = config.getDataSet();
		adapter = new GalleryThumbnailAdapter(dataSet);
		adapter.setThumbImageSize(thumbImageWidth, thumbImageHeight);
		ViewGroup.LayoutParams layoutParams = baseGalleryThumbnailIndicator.getLayoutParams();
		layoutParams.width = thumbImageWidth;
		baseGalleryThumbnailIndicator.setLayoutParams(layoutParams);

		linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		baseGalleryThumbnailRecyclerView.setAdapter(adapter);
		baseGalleryThumbnailRecyclerView.setLayoutManager(linearLayoutManager);
		// Each scroll step repositions the indicator without a new animation, so it tracks the
		// selected thumbnail as the list moves.
		baseGalleryThumbnailRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy)
			{
				super.onScrolled(recyclerView, dx, dy);
				setScrollIndicator(false);
			}
		});
		((GalleryThumbnailAdapter) baseGalleryThumbnailRecyclerView.getAdapter()).setElementClickListener(this);
		baseGalleryThumbnailColorView.setBackgroundColor(config.getTextColor());

		// Posted so it runs after the RecyclerView is attached and laid out, when
		// findViewByPosition can return the item; any exception is printed and otherwise ignored.
		baseGalleryThumbnailRecyclerView.post(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					baseGalleryThumbnailRecyclerView.smoothScrollToPosition(currentPage);
					setScrollIndicator(true);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	public static GalleryThumbnailsFragment newInstance( GalleryConfig config, int startPage)
	{

		GalleryThumbnailsFragment fragment = new GalleryThumbnailsFragment();
		fragment.config = config;
		fragment.startPage = startPage;
		Bundle arguments = new Bundle();
		arguments.putSerializable(fragment.CONFIG_OBJECT, config);
		fragment.setArguments(arguments);
		fragment.currentPage = startPage;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Icepick.restoreInstanceState(this, savedInstanceState);
		config = (GalleryConfig) getArguments().getSerializable(CONFIG_OBJECT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// getDimension returns pixels as a float, which is truncated here.
		thumbImageWidth = (int) this.getResources().getDimension(R.dimen.gallery_thumbnail_width);
		thumbImageHeight = (int) this.getResources().getDimension(R.dimen.gallery_thumbnail_height);
		View view = inflater.inflate(R.layout.fragment_gallery_thumbnails, container, false);
		baseGalleryThumbnailRecyclerView = view.findViewById(R.id.baseGalleryThumbnailRecyclerView);
		baseGalleryThumbnailIndicatorContainer = view.findViewById(R.id.baseGalleryThumbnailIndicatorContainer);
		baseGalleryThumbnailIndicator = view.findViewById(R.id.baseGalleryThumbnailIndicator);
		baseGalleryThumbnailColorView = view.findViewById(R.id.baseGalleryThumbnailColorView);
		calledAfterViewInjection();
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		Icepick.saveInstanceState(this, savedInstanceState);
	}

	@Override
	public void onElementClicked(GalleryDataSetItem element, int position)
	{
		// Animates toward currentPage, which this method leaves unchanged; the indicator reaches
		// the clicked thumbnail only after setCurrentPage is called with its position.
		setScrollIndicator(true);
		ElementClickListener callback = this.callback.get();
		if (callback != null)
		{
			callback.onElementClicked(element, position);
		}
	}

	public void setCurrentPage(int currentPage)
	{
		this.currentPage = currentPage;
		setScrollIndicator(true);
		// setCurrentPage may be called before onCreateView, when the views do not exist yet;
		// setScrollIndicator then returns early because linearLayoutManager is still null.
		if (baseGalleryThumbnailRecyclerView != null)
		{
			baseGalleryThumbnailRecyclerView.smoothScrollToPosition(currentPage);
		}
	}

	/**
	 * Returns the visible share of the view's area as a whole percent, or -1 if it is not shown; a
	 * 150x100 view with a 75x100 visible rectangle gives 50.
	 */
	private static int getVisiblePercent(View v) {
		if (v.isShown()) {
			Rect r = new Rect();
			v.getGlobalVisibleRect(r);
			double sVisible = r.width() * r.height();
			double sTotal = v.getWidth() * v.getHeight();
			return (int) (100 * sVisible / sTotal);
		} else {
			return -1;
		}
	}

	/**
	 * When the selected thumbnail has no view (scrolled out and recycled), an animated call keeps
	 * the indicator where it is and shows it, while a scroll call hides it and stops.
	 */
	private void setScrollIndicator(boolean animate)
	{
		if (linearLayoutManager == null)
		{
			return;
		}
		View itemView = linearLayoutManager.findViewByPosition(currentPage);
		int xCoord;
		if (itemView != null)
		{
			int[] loc = new int[2];
			itemView.getLocationOnScreen(loc);
			int[] loc2 = new int[2];
			baseGalleryThumbnailIndicator.getLocationOnScreen(loc2);
			// A thumbnail with 1% or less on screen hides the indicator instead of placing it over
			// a barely visible item.
			if (getVisiblePercent(itemView) > 1)
			{
				// The difference in screen positions is added to the indicator's current X to give
				// a target in its parent's coordinates; X 40, item at screen x 300 and indicator
				// at screen x 100 give 240.
				xCoord = (int) (baseGalleryThumbnailIndicator.getX() + loc[0] - loc2[0]);
				baseGalleryThumbnailIndicator.setVisibility(View.VISIBLE);
			}
			else
			{
				xCoord = (int) baseGalleryThumbnailIndicator.getX();
				baseGalleryThumbnailIndicator.setVisibility(View.INVISIBLE);
			}

		}
		else
		{
			if (animate)
			{
				xCoord = (int) baseGalleryThumbnailIndicator.getX();
				baseGalleryThumbnailIndicator.setVisibility(View.VISIBLE);
			}
			else
			{
				baseGalleryThumbnailIndicator.setVisibility(View.INVISIBLE);
				return;
			}
		}
		if (animate)
		{
			// Cancelled so that two animators never drive the indicator's X at once.
			if(currentAnimation != null && currentAnimation.isStarted())
			{
				currentAnimation.cancel();
			}
			// The "X" property is animated through the view's getX and setX.
			currentAnimation = ObjectAnimator.ofFloat(baseGalleryThumbnailIndicator, "X",
					baseGalleryThumbnailIndicator.getX(), xCoord);
			currentAnimation.setDuration(animationDuration);
			currentAnimation.setStartDelay(animationStartDelay);
			currentAnimation.start();
		}
		else
		{
			if(currentAnimation != null && currentAnimation.isStarted())
			{
				// Retargets the running animation from the present X to the new target over the
				// time it had left; with 200 ms total and 120 ms played, it restarts for 80 ms
				// plus the 20 ms start delay.
				currentAnimation.setFloatValues(baseGalleryThumbnailIndicator.getX(), xCoord);
				long currentPlayTime = (currentAnimation.getDuration() - currentAnimation.getCurrentPlayTime());
				currentAnimation.cancel();
				currentAnimation.setDuration(currentPlayTime);
				currentAnimation.start();
			}
			else
			{
				// With no animation running, the indicator jumps straight to the target.
				baseGalleryThumbnailIndicator.setX(xCoord);
			}
		}
	}



}
