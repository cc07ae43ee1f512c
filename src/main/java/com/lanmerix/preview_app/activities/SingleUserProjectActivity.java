/*
 * Shows the experiences of one user project, received through the intent and refreshed from the
 * server, as a joined recycler list with a header, and handles downloading and launching each
 * entry. onCreate sorts the intent items into per-type lists, builds the list with setupRecycler
 * and starts a server update through setupSwipeLayout; each successful update repeats that
 * sort-and-rebuild. Tapping a row asks the Atlas client to update the item; when a download
 * starts, its token is pushed onto downloadQueue, which is mirrored to a serialized cache file so
 * a later bind to a running download service can restore it. Download service callbacks pop the
 * finished token from the end of the queue and start the next one, and rows read downloadQueue
 * when bound to choose their overlays.
 */
package com.lanmerix.preview_app.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.downloader.VFDownloadServiceConnectionManager;
import com.lanmerix.atlasclient.model.VFError;
import com.lanmerix.atlasclient.model.database.IVFDbItem;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFProjectApp;
import com.lanmerix.atlasclient.model.database.VFProjectExperience;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.preview_app.R;
import com.lanmerix.preview_app.Utils.Utils;
import com.lanmerix.preview_app.databinding.ActivitySingleUserProjectBinding;
import com.lanmerix.preview_app.databinding.ItemBookmarkOverviewListBinding;
import com.lanmerix.preview_app.fragments.SiderbarDrawerFragment;
import com.lanmerix.preview_app.model.UserLoginStateHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import su.j2e.rvjoiner.JoinableAdapter;
import su.j2e.rvjoiner.JoinableLayout;
import su.j2e.rvjoiner.RvJoiner;

public class SingleUserProjectActivity extends AppCompatActivity
{

	/**
	 * Intent extra keys: a parcelable ArrayList of IVFDbItem, the project token used for server
	 * updates, and the toolbar title.
	 */
	public static final String EXTRA_PROJECT_ITEM_LIST = "ExtraProjectItemList";
	public static final String EXTRA_PROJECT_TOKEN = "ExtraProjectToken";
	public static final String EXTRA_PROJECT_TITLE = "ExtraProjectTitle";

	private ActivitySingleUserProjectBinding binding;
	protected ActionBarDrawerToggle toggle;

	/**
	 * Per-type buckets filled by seperateItemsList; the list shows only projectExperiences.
	 */
	private List<VFProjectApp> projectApps = new ArrayList<>();
	private List<VFProjectExperience> projectExperiences = new ArrayList<>();
	private List<VFFolderItem> projectFolders = new ArrayList<>();
	/**
	 * Replaced on each setupRecycler call; a non-null value tells setupRecycler there is a
	 * previous scroll position to restore.
	 */
	private RvJoiner rvJoiner;
	/**
	 * Translates positions in the joined adapter, which include the header row, to indexes in the
	 * adapter's dataSet; the row click handlers depend on it.
	 */
	private RvJoiner.RealPositionProvider rvJoinerPositionProvider;
	/**
	 * Download tokens with the newest at index 0; onDownloadSuccess removes the last entry. After
	 * changes it is persisted to the "ProjectDownloadQueue" cache file through writeList.
	 */
	private ArrayList<String> downloadQueue = new ArrayList<>();

	private String projectToken;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_single_user_project);

		// Tablets are locked to landscape and other devices to portrait.
		if (VFDeviceUtil.isTablet()){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setSupportActionBar(binding.toolbar);
		// The up arrow is shown, but onOptionsItemSelected maps it to opening the drawer.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle(getIntent().getStringExtra(EXTRA_PROJECT_TITLE));

		toggle = new ActionBarDrawerToggle(SingleUserProjectActivity.this, binding.drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
		{

		};
		// syncState runs after the listener is attached so the toolbar icon matches the drawer's
		// current state.
		binding.drawerLayout.addDrawerListener(toggle);
		toggle.syncState();

		// The cast assumes the layout declares a SiderbarDrawerFragment with this id; setup hands
		// it the drawer to control.
		SiderbarDrawerFragment drawerFragment = (SiderbarDrawerFragment)getSupportFragmentManager().findFragmentById(R.id.sidebar_drawer);
		drawerFragment.setup(binding.drawerLayout);

		// Set status bar color
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
			// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark status bar icons and exists only from API
			// 23, hence the M check.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}

		// Set up window transitions
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Fade fade = (Fade) TransitionInflater.from(this)
					.inflateTransition(R.transition.window_fade);
			// Excluding the toolbar and system bar backgrounds keeps them still while the content
			// fades.
			fade.excludeTarget(binding.toolbar, true);
			fade.excludeTarget(android.R.id.statusBarBackground, true);
			fade.excludeTarget(android.R.id.navigationBarBackground, true);
			getWindow().setEnterTransition(fade);
			getWindow().setExitTransition(fade);
		}

		// Get project items and token from the intent
		List<IVFDbItem> projectItems = getIntent().getParcelableArrayListExtra(EXTRA_PROJECT_ITEM_LIST);

		// projectToken identifies the project in every later updateSingleUserProject call.
		projectToken = getIntent().getStringExtra(EXTRA_PROJECT_TOKEN);

		// If the userProject has no item
		if (projectItems == null || projectItems.isEmpty()){
			// setupSwipeLayout hides this message again once the server returns items.
			binding.noItemAvailableTextView.setVisibility(View.VISIBLE);

		}

		// Separate projectItems using class type
		seperateItemsList(projectItems);

		// setup recyclerView and swipeLayout
		setupRecycler();
		// Order matters: the lists are filled before setupRecycler builds adapters over them, and
		// setupSwipeLayout starts the first server update only after the recycler exists, because
		// its callback rebuilds it.
		setupSwipeLayout();


	}

	@Override
	protected void onResume()
	{
		super.onResume();

		SiderbarDrawerFragment drawerFragment=(SiderbarDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.sidebar_drawer);
		// Marks the projects entry in the shared sidebar as active each time the screen returns.
		drawerFragment.setActiveItem(R.id.projectsButton);

		// Login can change while the activity is in the background, so it is checked on every
		// resume.
		if (!UserLoginStateHelper.isLoggedIn(this)){
			// Close if not logged in anymore
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.basic_viewer_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()){
			case R.id.action_scan:
				Utils.onActionAddItemClicked(this, item);
				return true;
			case android.R.id.home:
				// The home button opens the sidebar rather than navigating up.
				binding.drawerLayout.openDrawer(GravityCompat.START);
				return true;
		}
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		switch (requestCode){
			case Utils.ZBAR_CAMERA_PERMISSION:
				// An empty grantResults array means the request was interrupted, and it is treated
				// as a denial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					startActivityForResult(new Intent(this, QRCodeScannerActivity.class), 2000);
				}else{
					Toast.makeText(this, "Please grant camera permission to use the QR Scanner", Toast.LENGTH_SHORT).show();
				}
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back first closes an open drawer; only a press with the drawer closed leaves the
		// activity.
		if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)){
			binding.drawerLayout.closeDrawers();
		}else{
			super.onBackPressed();
		}
	}

	/**
	 * Separate VFDbItems into per-type item lists
	 */
	private void seperateItemsList(List<IVFDbItem> items){
		// All three lists are cleared first so a refresh replaces rather than appends; with null
		// input they stay empty.
		projectApps.clear();
		projectExperiences.clear();
		projectFolders.clear();

		if (items == null){
			return;
		}

		// Add items into separate list according to their types
		for (IVFDbItem item : items){
			// Only VFProjectExperience items are collected; items of other types are dropped, so
			// projectApps and projectFolders stay empty.
			if(item instanceof  VFProjectExperience){
				projectExperiences.add((VFProjectExperience) item);
			}
		}
	}

	/**
	 * Set up recyclerview for the project item list, keeping the
	 * previous scroll position
	 */
	private void setupRecycler(){

		// On a rebuild, the first visible row is read before the adapter is replaced so the place
		// survives a refresh; on the first call rvJoiner is null and nothing is restored.
		boolean scrolled = false;
		int firstVisibleItemPos = 0;
		if (rvJoiner != null){
			scrolled = true;
			firstVisibleItemPos = ((LinearLayoutManager)binding.recycler.getLayoutManager()).findFirstVisibleItemPosition();
		}

		// The position provider is recreated together with each new joiner because it is bound to
		// that joiner instance.
		rvJoiner = new RvJoiner(true, false);
		rvJoinerPositionProvider = new RvJoiner.RealPositionProvider(rvJoiner);

		//Project Experiences
		if(!projectExperiences.isEmpty()){
			rvJoiner.add(new JoinableLayout(R.layout.layout_item_header_experiences));
			rvJoiner.add(new JoinableAdapter(new UserAppExperienceRecyclerAdapter(projectExperiences)));
		}

		binding.recycler.setAdapter(rvJoiner.getAdapter());
		// getExtraLayoutSpace returning 10 has the layout manager lay out 10 extra pixels beyond
		// the visible area.
		binding.recycler.setLayoutManager(new LinearLayoutManager(this){
			@Override
			protected int getExtraLayoutSpace(RecyclerView.State state)
			{
				return 10;
			}
		});
		if (scrolled){
			// Example: if row 7 was first visible before a refresh, the rebuilt list scrolls back
			// to position 7, even if the items changed.
			binding.recycler.scrollToPosition(firstVisibleItemPos);
		}
	}

	/**
	 * Set up swipLayout to update project item list
	 */
	private void setupSwipeLayout(){
		// Pull-to-refresh fetches the project's current items with the user's login token. For
		// statuses where FROM_DB is true, the spinner keeps running; any other status stops it.
		SwipeRefreshLayout.OnRefreshListener refreshListener = () -> VFEasyAtlas.updateSingleUserProject(SingleUserProjectActivity.this, UserLoginStateHelper.getCurrentLoginToken(SingleUserProjectActivity.this), projectToken, (items, status) -> {

			if(VFEasyAtlas.SUCCESS(status)){
				seperateItemsList(items);
				setupRecycler();
				binding.noItemAvailableTextView.setVisibility(View.GONE);
			}else if(status != VFEasyAtlas.FAILURE_CONTENT_FROM_DB){
				Toast.makeText(SingleUserProjectActivity.this, getString(R.string.refresh_text_error), Toast.LENGTH_SHORT).show();

				if((projectApps == null || projectApps.isEmpty())
						&& (projectExperiences == null || projectExperiences.isEmpty())){
					binding.noItemAvailableTextView.setVisibility(View.VISIBLE);
				}

			}

			if (!VFEasyAtlas.FROM_DB(status)){
				binding.swipeRefreshLayout.setRefreshing(false);
			}

			return true;

		});

		binding.swipeRefreshLayout.setOnRefreshListener(refreshListener);
		// Initial load when the screen is created. Success rebuilds the list; any other status
		// shows the empty message and starts a visible pull-to-refresh.
		VFEasyAtlas.updateSingleUserProject(this, UserLoginStateHelper.getCurrentLoginToken(this), projectToken, (items, status) ->
		{
			if (VFEasyAtlas.SUCCESS(status))
			{
				seperateItemsList(items);
				setupRecycler();
				binding.noItemAvailableTextView.setVisibility(View.GONE);
			}else{
				binding.noItemAvailableTextView.setVisibility(View.VISIBLE);
				// Posting defers setRefreshing and the refresh call to the view's message queue,
				// so they run after onCreate has returned.
				binding.swipeRefreshLayout.post(() -> {
					binding.swipeRefreshLayout.setRefreshing(true);
					refreshListener.onRefresh();
				});
			}

			return false;
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Rebuilding on each start refreshes every row's download state; because onCreate has
		// already set rvJoiner, the scroll position is kept.
		setupRecycler();
		// The download service connection is bound and released in step with onStart and onStop.
		dlServiceConnectionMan.onStart();
	}

	@Override
	protected void onStop() {
		dlServiceConnectionMan.onStop();
		super.onStop();
	}

	/**
	 * Recycler listAdapter for project items
	 */
	class UserAppExperienceRecyclerAdapter<T extends IVFDbItem> extends RecyclerView.Adapter<UserAppExperienceRecyclerAdapter<T>.MyViewHolder>
	{
		/**
		 * The list is stored, not copied; for the experiences adapter it is the activity's
		 * projectExperiences.
		 */
		List<T> dataSet;

		class MyViewHolder extends RecyclerView.ViewHolder
		{
			ItemBookmarkOverviewListBinding binding;
			/**
			 * onBindViewHolder compares this to the bound item's token so the preview image
			 * reloads only when the holder switches items.
			 */
			String token = "";

			public MyViewHolder(ItemBookmarkOverviewListBinding binding)
			{
				super(binding.getRoot());
				this.binding = binding;

				binding.swipeView.setOnClickListener(v ->
				{
					// The joined position is converted to a dataSet index before the lookup; taps
					// on items already in downloadQueue are ignored.
					IVFDbItem item = dataSet.get(rvJoinerPositionProvider.getRealPosition(getAdapterPosition()));
					Class<?> itemCls = item.getClass();
					if(downloadQueue.contains(item.getToken())){
						return;
					}
					Method getType = null;

					// Download type comes from the item's getType(), defaulting to "app"
					String dlType = "app";

					// getDeclaredMethod sees only methods declared on the item's own class, not
					// inherited ones; a miss is logged and leaves getType null.
					try {
						getType = itemCls.getDeclaredMethod("getType");
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					}

					try {
						dlType = (String) (getType != null ? getType.invoke(item) : "app");
					} catch (IllegalAccessException | InvocationTargetException e) {
						e.printStackTrace();
					}

					// Both overlays are shown before the request so the row looks busy; the
					// callback branches hide them again.
					binding.appIconImageViewProgressOverlay.setVisibility(View.VISIBLE);
					binding.notDownloadedOverlayView.setVisibility(View.VISIBLE);

					VFEasyAtlas.updateAppExperienceBase(SingleUserProjectActivity.this, dataSet.get(rvJoinerPositionProvider.getRealPosition(getAdapterPosition())).getToken(), false, UserLoginStateHelper.getCurrentLoginToken(SingleUserProjectActivity.this),
							((app, status) ->
							{
								// A started download is pushed at index 0 and persisted, and the
								// download service is bound so its listener reports completion.
								if(status == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_STARTED){
									downloadQueue.add(0, app.getToken());
									writeList(SingleUserProjectActivity.this, downloadQueue, "ProjectDownloadQueue");
									dlServiceConnectionMan.bindService();
									notifyItemChanged(rvJoinerPositionProvider.getRealPosition(getAdapterPosition()));
								}
								// When no download is offered, the item leaves the queue and is
								// launched directly with live version requests switched off.
								if(status == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE){
									if(downloadQueue.contains(app.getToken())) {
										downloadQueue.remove(downloadQueue.indexOf(app.getToken()));
										writeList(SingleUserProjectActivity.this, downloadQueue, "ProjectDownloadQueue");
									}
									VFApi.setRequestLiveVersion(false,SingleUserProjectActivity.this);
									VFEasyAtlas.startApp(SingleUserProjectActivity.this, app.getToken(), false);

									binding.appIconImageViewProgressOverlay.setVisibility(View.GONE);
									notifyItemChanged(rvJoinerPositionProvider.getRealPosition(getAdapterPosition()));

									return false;
								}
								// Content already stored locally clears both overlays.
								if (status == VFEasyAtlas.SUCCESS_CONTENT_FROM_DB){
									binding.appIconImageViewProgressOverlay.setVisibility(View.GONE);
									binding.notDownloadedOverlayView.setVisibility(View.GONE);
								}
								// FROM_DB statuses return true here, before the failure check.
								if(VFEasyAtlas.FROM_DB(status)){
									return true;
								}
								// Any remaining non-success status clears the progress overlay and
								// shows an error toast.
								if(!VFEasyAtlas.SUCCESS(status)){
									binding.appIconImageViewProgressOverlay.setVisibility(View.GONE);
									notifyItemChanged(rvJoinerPositionProvider.getRealPosition(getAdapterPosition()));
									Toast.makeText(SingleUserProjectActivity.this, getString(R.string.item_update_error_message), Toast.LENGTH_SHORT).show();
									return false;
								}
								return true;
							}), dlType);
				});

				binding.deleteButton.setOnClickListener(v -> {
							// The dataSet itself is unchanged; notifyDataSetChanged rebinds all
							// rows so each checks local storage again.
							VFEasyAtlas.deleteApp(v.getContext(), dataSet.get(rvJoinerPositionProvider.getRealPosition(getAdapterPosition())).getToken(), false);
							notifyDataSetChanged();
						}
				);

			}
		}

		UserAppExperienceRecyclerAdapter(List<T> dataset)
		{
			this.dataSet = dataset;
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			ItemBookmarkOverviewListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_bookmark_overview_list, parent, false);
			// The bookmark-removal button of this row layout is hidden for project items.
			binding.removeBookmarkButton.setVisibility(View.GONE);
			return new MyViewHolder(binding);
		}

		@Override
		public void onBindViewHolder(@NonNull MyViewHolder holder, int position)
		{

			// Here the position indexes dataSet directly, while the click handlers go through
			// rvJoinerPositionProvider.
			IVFDbItem item = dataSet.get(position);
			Class<?> itemCls = item.getClass();
			Method getName = null;
			Method updatedAt = null;

			// Title getter lookup: getName first, then getTitle, both declared on the item's own
			// class; if neither exists, the title is set to null.
			try {
				getName = itemCls.getDeclaredMethod("getName");
			} catch (NoSuchMethodException e) {
				try {
					getName = itemCls.getDeclaredMethod("getTitle");
				} catch (NoSuchMethodException e1) {
					e1.printStackTrace();
				}
			}

			// Holders are reused, so the overlays are reset first; the branches at the end set
			// them for this item.
			holder.binding.appIconImageViewProgressOverlay.setVisibility(View.GONE);
			holder.binding.notDownloadedOverlayView.setVisibility(View.GONE);

			try {
				// getMethod also finds public inherited methods, unlike the getDeclaredMethod
				// lookups.
				updatedAt = itemCls.getMethod("getUpdatedAt");
			} catch (NoSuchMethodException e) {e.printStackTrace();}

			// The stored string is read as yyyyMMdd (four-digit year, then two-digit month and
			// day) and shown in the device's default date format; parse and reflection errors
			// leave the previous text.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			try
			{
				Date date = format.parse((String) (updatedAt != null ? updatedAt.invoke(item) : null));
				DateFormat dateFormat = DateFormat.getDateInstance();
				holder.binding.appLastUpdatedTextView.setText(getString(R.string.app_last_updated, dateFormat.format(date)));

			} catch (ParseException | IllegalAccessException | InvocationTargetException e){e.printStackTrace();}

			// The image is reloaded only when the holder now shows a different token, so rebinding
			// the same item does not restart its load.
			if (!holder.token.equals(item.getToken())){

				Method getPreviewImageMethod = null;
				try {
					getPreviewImageMethod = itemCls.getMethod("getPreviewImageUrl");
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}

				// An effectively final copy lets the anonymous Picasso callback capture the
				// getter.
				Method finalGetPreviewImageMethod = getPreviewImageMethod;

				try {
					// Try the cached image first, then fall back to the network
					Picasso.get().load((String) (getPreviewImageMethod!=null?getPreviewImageMethod.invoke(item):null))
							.networkPolicy(NetworkPolicy.OFFLINE)
							.placeholder(R.drawable.app_icon_placeholder)
							.into(holder.binding.appIconImageView, new Callback()
							{
								@Override
								public void onSuccess() {}

								@Override
								public void onError(final Exception e)
								{
									try
									{
										// This second load omits the offline policy, so Picasso
										// may fetch the URL from the network.
										Picasso.get().load((String) (finalGetPreviewImageMethod != null ? finalGetPreviewImageMethod.invoke(item) : null))
												.placeholder(R.drawable.app_icon_placeholder)
												.into(holder.binding.appIconImageView);

									} catch (IllegalAccessException | InvocationTargetException ex){ex.printStackTrace();}
								}
							});

				} catch (IllegalAccessException | InvocationTargetException e) {
					e.printStackTrace();
				}
			}
			// The token is recorded after the image request so the next bind can compare against
			// it.
			holder.token = item.getToken();


			try {
				holder.binding.appTitleTextView.setText((String) (getName != null ? getName.invoke(item) : null));
			} catch (IllegalAccessException | InvocationTargetException e) {
				e.printStackTrace();
			}

			// A set request-live-version flag is cleared when this item is not stored locally.
			if (VFAppQuery.getApp(dataSet.get(position).getToken()) == null &&
					VFApi.getRequestLiveVersion(holder.binding.getRoot().getContext())) {
				VFApi.setRequestLiveVersion(false, holder.binding.getRoot().getContext());
			}

			// Stored and not queued: swipe is enabled, and the update button appears if the
			// versions differ. Otherwise the not-downloaded overlay and download icon show, with
			// the progress overlay only while the token is queued.
			if (VFAppQuery.getApp(dataSet.get(position).getToken()) != null
					&& !downloadQueue.contains(dataSet.get(position).getToken())) {
				holder.binding.swipeLayout.setSwipeEnabled(true);
				holder.binding.notDownloadedOverlayView.setVisibility(View.GONE);
				holder.binding.downloadAppImageView.setVisibility(View.GONE);
				if(isUpdateAvail(position)){
					holder.binding.updateAppContentButton.setVisibility(View.VISIBLE);
				}else{
					holder.binding.updateAppContentButton.setVisibility(View.GONE);
				}

			} else {

				holder.binding.swipeLayout.setSwipeEnabled(false);
				holder.binding.notDownloadedOverlayView.setVisibility(View.VISIBLE);
				holder.binding.updateAppContentButton.setVisibility(View.GONE);
				holder.binding.downloadAppImageView.setVisibility(View.VISIBLE);
				if (downloadQueue.contains(dataSet.get(position).getToken())) {
					holder.binding.appIconImageViewProgressOverlay.setVisibility(View.VISIBLE);
				}else{
					holder.binding.appIconImageViewProgressOverlay.setVisibility(View.GONE);
				}

			}


		}
		/**
		 * Reads the item's version through a declared getVersion and compares it with the stored
		 * app's version; any difference counts. Called only after VFAppQuery.getApp returned
		 * non-null for this token. Example: item 5 and stored 4 gives true; 5 and 5 gives false.
		 */
		public boolean isUpdateAvail(int position){
			IVFDbItem item = dataSet.get(position);
			Class<?> itemCls = item.getClass();
			Method getVersion = null;
			boolean isUpdateNeeded = false;


			try {
				getVersion = itemCls.getDeclaredMethod("getVersion");
			} catch ( NoSuchMethodException e) {
				e.printStackTrace();
			}
			long itemVersion = 0;
			try {
				itemVersion = (long) (getVersion != null ? getVersion.invoke(item) : null);
			} catch (IllegalAccessException | InvocationTargetException e) {
				e.printStackTrace();
			}

			if(itemVersion != VFAppQuery.getApp((dataSet.get(position).getToken())).getVersion()){
				isUpdateNeeded =  true;
			}

			return isUpdateNeeded;
		}
		@Override
		public int getItemCount()
		{
			return dataSet.size();
		}
	}

	/**
	 * Writes aList with Java object serialization to aFileName in the app cache directory,
	 * replacing earlier content; I/O errors are only logged.
	 */
	private static void writeList(Context context, Object aList, String aFileName) {
		File cacheDir = new File(context.getCacheDir().getAbsolutePath());
		// mkdirs covers the case where the cache directory has been removed.
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		try {
			ObjectOutput out = new ObjectOutputStream(new FileOutputStream(cacheDir + File.separator +aFileName));
			try {
				out.writeObject(aList);
			} finally {
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads back an object written by writeList and casts it unchecked to ArrayList<T>; returns
	 * null when the file is missing, unreadable or holds an unknown class.
	 */
	private static <T> ArrayList<T> readList(Context context, String aFileName) {
		File cacheDir = new File(context.getCacheDir().getAbsolutePath());
		ArrayList<T> anArray = null;
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(cacheDir + File.separator + aFileName));
			try {
				anArray   = (ArrayList<T>) in.readObject();
			} finally {
				in.close();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return anArray;
	}

	/**
	 * Looks up the item by token in projectApps, then in projectExperiences; within each list the
	 * last match wins.
	 */
	public void startItemDownload(String token){
		IVFDbItem item = null;
		for (IVFDbItem newItem : projectApps){
			if (newItem.getToken().equals(token)){
				item = newItem;
			}
		}
		if (item == null){
			for (IVFDbItem newItem : projectExperiences){
				if (newItem.getToken().equals(token)){
					item = newItem;
				}
			}
		}
		// Throws if no item with this token exists
		item.getClass();
		String dlType = "app";
		// A token not yet queued is only inserted at the front, with no persisting and no server
		// call. An already queued token goes through the update request, which is the path
		// onDownloadSuccess uses for the next entry.
		if (!downloadQueue.contains(token)){
			downloadQueue.add(0, token);
		}else{
			VFEasyAtlas.updateAppExperienceBase(this, token, false, UserLoginStateHelper.getCurrentLoginToken(this), (app, status) ->{
				if (status == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_STARTED){
					if(!downloadQueue.contains(app.getToken())) {
						downloadQueue.add(0, app.getToken());
						writeList(SingleUserProjectActivity.this, downloadQueue, "ProjectDownloadQueue");
					}
					dlServiceConnectionMan.bindService();
					binding.recycler.getAdapter().notifyDataSetChanged();
				}
				if (status == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE) {
					if(downloadQueue.contains(app.getToken())) {
						downloadQueue.remove(downloadQueue.indexOf(app.getToken()));
						writeList(SingleUserProjectActivity.this, downloadQueue, "ProjectDownloadQueue");
					}
					binding.recycler.getAdapter().notifyDataSetChanged();
					return false;
				}
				// Content already stored locally no longer needs downloading, so its token leaves
				// the queue.
				if (status == VFEasyAtlas.SUCCESS_CONTENT_FROM_DB){
					if(downloadQueue.contains(app.getToken())) {
						downloadQueue.remove(downloadQueue.indexOf(app.getToken()));
						writeList(SingleUserProjectActivity.this, downloadQueue, "ProjectDownloadQueue");
					}
				}
				if(VFEasyAtlas.FROM_DB(status)){
					return true;
				}
				if(!VFEasyAtlas.SUCCESS(status)){
					try {
						if(downloadQueue.contains(app.getToken())) {
							downloadQueue.remove(downloadQueue.indexOf(app.getToken()));
							writeList(SingleUserProjectActivity.this, downloadQueue, "ProjectDownloadQueue");
						}


					} catch (Exception e) {
						// Any exception while removing falls back to clearing and persisting the
						// whole queue.
						downloadQueue.clear();
						writeList(SingleUserProjectActivity.this, downloadQueue, "ProjectDownloadQueue");
					}
					binding.recycler.getAdapter().notifyDataSetChanged();

					Toast.makeText(SingleUserProjectActivity.this, getString(R.string.item_update_error_message), Toast.LENGTH_SHORT).show();
					return false;
				}
				return true;
			}, dlType);
		}
	}

	/**
	 * Created during field initialization with this activity as context; onStart and onStop drive
	 * binding, and bindService is also called after each started download.
	 */
	VFDownloadServiceConnectionManager dlServiceConnectionMan = new VFDownloadServiceConnectionManager(SingleUserProjectActivity.this, new VFDownloadServiceConnectionManager.ServiceConnectionCallbacks()
			{
				@Override
				public void onBind() {
					// The cached queue is used only while the service reports a running download;
					// otherwise the in-memory queue is kept.
					if(!dlServiceConnectionMan.getService().isDownloadRunning()){
						return;
					}
					ArrayList<String> cachedQueue = readList(SingleUserProjectActivity.this, "ProjectDownloadQueue");
					if (cachedQueue != null) {
						// The in-memory queue is replaced only when the file could be read.
						downloadQueue = cachedQueue;
					}
					binding.recycler.getAdapter().notifyDataSetChanged();
				}

				@Override
				public void onUnBind() {}
			},
			new VFDownloadService.DownloadListener() {
				@Override
				public void onDownloadStarted() {
				}

				@Override
				public void onProgressChanged(int completedItems, int itemsToDownload) {

				}

				@Override
				public void onDownloadQueueChanged() {

				}

				@Override
				public void onDownloadSuccess() {
					if (dlServiceConnectionMan.getService() != null)
						dlServiceConnectionMan.getService().removeNotification();
					// The finished item is taken to be the last entry, the oldest queued one.
					// Example: queue [C, B, A] becomes [C, B], and B is started next.
					if (!downloadQueue.isEmpty()) {
						downloadQueue.remove(downloadQueue.size() - 1);
						writeList(SingleUserProjectActivity.this, downloadQueue, "ProjectDownloadQueue");
					}
					binding.recycler.getAdapter().notifyDataSetChanged();
					if (!downloadQueue.isEmpty()){
						// B is already queued, so startItemDownload sends it through the update
						// request path.
						startItemDownload(downloadQueue.get(downloadQueue.size()-1));
					}
				}

				@Override
				public void onDownloadError(VFError e) {
					if (dlServiceConnectionMan.getService() != null)
						dlServiceConnectionMan.getService().removeNotification();
					Toast.makeText(SingleUserProjectActivity.this, R.string.item_start_error_message, Toast.LENGTH_SHORT).show();
					// A single error drops every queued token, both in memory and in the cache
					// file.
					downloadQueue.clear();
					writeList(SingleUserProjectActivity.this, downloadQueue, "ProjectDownloadQueue");
					binding.recycler.getAdapter().notifyDataSetChanged();
				}
			});

}
