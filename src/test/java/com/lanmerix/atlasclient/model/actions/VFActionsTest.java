/*
 * Tests the action model: building actions from JSON by type string, parcel round trips, and what
 * each action does when called on an activity. Host records calls to the methods that actions look
 * up by reflection. Recorder implements IVFActionCallback, logging begin, finish and next events,
 * and supplies the action list against which next and combined actions resolve identifiers. Before
 * each test, setUp installs the demo app and starts a Host. content takes actions from the demo's
 * magazine page, action builds one from inline JSON, and popup idles the main looper and returns
 * the shown popup fragment's dialog.
 */
package com.lanmerix.atlasclient.model.actions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.github.chrisbanes.photoview.PhotoView;
import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.DemoAppFixture;
import com.lanmerix.panic3dkit.P3DKHybridActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VFActionsTest {

    /** A screen that offers the methods the actions look up by reflection. */
    public static class Host extends AppCompatActivity {
        /**
         * Tests compare this list in full, so its order is the order in which the actions reached
         * the host.
         */
        final List<String> calls = new ArrayList<>();

        public void onSearchAction() { calls.add("search"); }

        public void onSectionShortcut() { calls.add("shortcut"); }

        public void onShowWidgets(List<String> ids) { calls.add("widgets " + ids); }

        /**
         * Records the 3D context and the on-enter action; the list argument is not used.
         */
        public void executeSetContextAction(VFSet3dContextAction action, List<VFBaseAction> actions) {
            calls.add("context " + action.getP3dcontext() + " " + action.getOn_enter_action());
        }

        /**
         * Logs each command as its name and argument, for example setGroupWithName red.
         */
        public void execute3dCommands(VF3dCommandAction action) {
            for (VF3dCommand command : action.getCommands()) {
                calls.add(command.getCommand() + " " + command.getArgument());
            }
        }
    }

    /**
     * Each event is logged as its kind plus the action identifier, so an action with an empty
     * identifier shows up as "next " with a trailing space.
     */
    static class Recorder implements IVFActionCallback {
        final List<String> events = new ArrayList<>();
        final List<VFBaseAction> actions;

        Recorder(VFBaseAction... actions) { this.actions = Arrays.asList(actions); }

        @Override public void didBeginAction(VFBaseAction action) { events.add("begin " + action.getIdentifier()); }

        @Override public void didFinishAction(VFBaseAction action) { events.add("finish " + action.getIdentifier()); }

        @Override public void onNextActionCalled(VFBaseAction action) { events.add("next " + action.getIdentifier()); }

        @Override public List<VFBaseAction> getActionList() { return actions; }
    }

    private Context context;
    private Host host;

    @Before
    public void setUp() throws Exception {
        context = DemoAppFixture.install();
        host = Robolectric.setupActivity(Host.class);
    }

    /** The content set's action of that identifier, as the magazine page that runs it has it. */
    static VFBaseAction content(String identifier) {
        // Searches the fmagazine feature's actions. An unknown identifier throws AssertionError,
        // so a missing fixture action fails with its name.
        for (VFBaseAction action : DemoAppFixture.feature("fmagazine").getActions()) {
            if (action.getIdentifier().equals(identifier)) {
                return action;
            }
        }
        throw new AssertionError("no action " + identifier);
    }

    /**
     * Builds one JSON action with the name "Name <id>" and the given type, and parses params with
     * org.json, which accepts single-quoted strings. The action belongs to feature f1, and the
     * first parsed result is returned.
     */
    static VFBaseAction action(String type, String id, String params) throws Exception {
        JSONObject json = new JSONObject().put("identifier", id).put("name", "Name " + id).put("action_type", type)
                .put("params", new JSONObject(params));
        return VFBaseAction.createActionsFromJson(new JSONArray().put(json), "f1").get(0);
    }

    /**
     * Writes the action as a Parcelable and marshals it to bytes, so that two actions can be
     * compared byte for byte. The parcel is recycled once the bytes are taken.
     */
    private static byte[] parcelled(VFBaseAction action) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(action, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    /**
     * Idling first lets the fragment transaction commit, so the lookup by the BasePopupDialogFrag
     * tag finds it. If no popup was shown, the fragment is null and the cast result throws.
     */
    private Dialog popup() {
        shadowOf(Looper.getMainLooper()).idle();
        PopupActionDialogFragment fragment = (PopupActionDialogFragment) host.getSupportFragmentManager().findFragmentByTag("BasePopupDialogFrag");
        return fragment.getDialog();
    }

    @Test
    public void everyTypeStringBuildsItsClassWhichSurvivesAParcel() throws Exception {
        // Each row pairs a type string with the class the factory must build for it.
        Object[][] types = {
                {"open_website_action", VFWebAction.class}, {"show_configuration_groups_action", VFShowWidgetsAction.class},
                {"combined_action", VFCombinedAction.class}, {"image_popup_action", VFImagePopupAction.class},
                {"load_scene_action", VFLoadSceneAction.class}, {"native_share_action", VFNativeShareAction.class},
                {"open_message_action", VFOpenMessageAction.class}, {"open_page_or_view_action", VFOpenPageOrViewAction.class},
                {"pdf_popup_action", VFPdfPopupAction.class}, {"player_360_transition_action", VFPlayer360TransitionAction.class},
                {"popup_action", VFPopupAction.class}, {"popup_list_action", VFPopupListAction.class},
                {"product_variation_action", VFProductVariationAction.class}, {"search_action", VFSearchAction.class},
                {"section_shortcut_action", VFSectionShortcutAction.class}, {"set_3d_context_action", VFSet3dContextAction.class},
                {"video_action", VFVideoAction.class}, {"3d_command_action", VF3dCommandAction.class},
                {"bookmark_action", VFBookmarkAction.class}};
        // One params object carries the keys of every type, so each action can be built from the
        // same JSON.
        String params = "{'entries': [{'title': 'One', 'action': 'a!action'}], 'website': 'example.org', 'image_file': 'mlogo',"
                + " 'configuration': [{'command': 'setSceneLayout', 'argument': '2'}], 'commands': [{'command': 'startTour', 'argument': 't'}],"
                + " 'actions': ['a'], 'widget_ids': ['g1'], 'bookmark_color': '#FF0000', 'popup_title': 'Title'}";
        // The first entry has an unknown type and no identifier. The size check below equals the
        // number of known types, so that entry must produce no action.
        JSONArray array = new JSONArray().put(new JSONObject().put("action_type", "unknown_action").put("params", new JSONObject()));
        for (Object[] type : types) {
            array.put(new JSONObject().put("identifier", "id").put("name", "Name").put("action_type", type[0]).put("params", new JSONObject(params)));
        }
        List<VFBaseAction> actions = VFBaseAction.createActionsFromJson(array, "f1");

        assertEquals(types.length, actions.size());
        for (int i = 0; i < types.length; i++) {
            VFBaseAction action = actions.get(i);
            assertEquals(types[i][1], action.getClass());
            // With the identifier id, each action's target token is id!action.
            assertEquals("id!action", action.getTargetToken());
            Parcel parcel = Parcel.obtain();
            // The bytes are unmarshalled into a new parcel, rewound and read back with the action
            // class loader. Matching the class, the type string and the re-marshalled bytes shows
            // that every written field survives.
            parcel.unmarshall(parcelled(action), 0, parcelled(action).length);
            parcel.setDataPosition(0);
            VFBaseAction copy = parcel.readParcelable(VFBaseAction.class.getClassLoader());
            assertEquals(types[i][1], copy.getClass());
            assertEquals(types[i][0], copy.getActionType());
            assertArrayEquals(parcelled(action), parcelled(copy));
        }
    }

    @Test
    public void theListPagesHandBuiltHeaderGivesAWebAction() {
        Parcel parcel = Parcel.obtain();
        // CREATOR reads the six strings in write order. The assertions pin the third as the name,
        // the fourth as the action type and the sixth as the website link, so changing the read
        // order breaks a sequence written by hand like this one.
        for (String value : new String[]{"", "", "Browser", "open_website_action", "", "https://example.org/qr"}) {
            parcel.writeString(value);
        }
        parcel.setDataPosition(0);
        VFWebAction action = VFWebAction.CREATOR.createFromParcel(parcel);

        assertEquals("Browser", action.getName());
        assertEquals("open_website_action", action.getActionType());
        assertEquals("https://example.org/qr", action.getWebsiteLink());
    }

    @Test
    public void imagePopupShowsTheImageFull() throws Exception {
        Recorder callback = new Recorder();
        // The image popup shows a zoomable PhotoView at full height. The callback sees only begin
        // and finish, with no next.
        content("aimage").callAction(host, callback);

        Dialog dialog = popup();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.imageView) instanceof PhotoView);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.findViewById(R.id.cardContainer).getLayoutParams().height);
        assertEquals(Arrays.asList("begin aimage", "finish aimage"), callback.events);
    }

    @Test
    public void popupShowsTitleAndLinkAndItsButtonRunsTheNextAction() throws Exception {
        // The Recorder offers amessage as the action that the popup's button runs.
        Recorder callback = new Recorder(content("amessage"));
        content("apopup").callAction(host, callback);

        Dialog dialog = popup();
        assertEquals("Demo", ((TextView) dialog.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.imageView).getVisibility());
        // Tapping the link text starts a view intent for the popup's link.
        dialog.findViewById(R.id.popupActionTextView).performClick();
        Intent view = shadowOf(host).getNextStartedActivity();
        assertEquals(Uri.parse("https://example.org"), view.getData());
        Button button = dialog.findViewById(R.id.actionButton);
        assertEquals("Open", button.getText().toString());
        // The button runs amessage through onNextActionCalled and closes the popup. The event
        // order is begin, next, finish, and the message dialog becomes the latest dialog.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("A message of the demo app", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(Arrays.asList("begin apopup", "next amessage", "finish apopup"), callback.events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tappingAPopupsPlainTextKeepsThePopup() throws Exception {
        // With checkActivities on, Robolectric throws when startActivity finds no matching
        // activity. So if tapping plain text tried to open anything, this test would fail; it also
        // passes a null callback.
        shadowOf(host.getApplication()).checkActivities(true);
        action("popup_action", "note", "{'popup_title': 'Hours', 'popup_text': 'Open daily from nine'}").callAction(host, null);

        Dialog dialog = popup();
        dialog.findViewById(R.id.popupActionTextView).performClick();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void webActionLoadsTheSiteInThePopup() throws Exception {
        VFWebAction action = (VFWebAction) action("open_website_action", "web", "{'website': 'example.org'}");
        assertEquals("Open http://example.org", action.getListTitle());
        action.callAction(host, null);

        WebView webView = popup().findViewById(R.id.webView);
        assertEquals("http://example.org", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void pdfPopupShowsThePdfAndItsButtonRunsTheNextAction() throws Exception {
        VFBaseAction next = action("search_action", "next", "{}");
        Recorder callback = new Recorder(next);
        action("pdf_popup_action", "pdf", "{'popup_title': 'Manual', 'pdf_file': 'mmanual', 'button_action': 'next', 'button_title': 'Go'}")
                .callAction(host, callback);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The PDF dialog's content is checked by child index: the title is at 0 and the button at
        // 2.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Manual", ((TextView) content.getChildAt(0)).getText().toString());
        Button button = (Button) content.getChildAt(2);
        assertEquals("Go", button.getText().toString());
        // button_action next is resolved against the Recorder's list to the search action, which
        // calls Host.onSearchAction before the dialog closes.
        button.performClick();

        assertEquals(Arrays.asList("search"), host.calls);
        assertEquals(Arrays.asList("begin pdf", "next next", "finish pdf"), callback.events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void videoPopupPlaysTheItemsFile() throws Exception {
        content("avideo").callAction(host, null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Clip", ((TextView) content.getChildAt(0)).getText().toString());
        // The content has exactly two children, the title and a VideoView. The video's URI comes
        // from the file path for token mclip, and it does not play on its own.
        assertEquals(2, content.getChildCount());
        android.widget.VideoView video = (android.widget.VideoView) content.getChildAt(1);
        assertEquals(Uri.fromFile(new File(VFPathUtil.imagePathFromToken("mclip"))).toString(), shadowOf(video).getVideoURIString());
        assertFalse(video.isPlaying());
    }

    @Test
    public void messageShowsAToastOrADialog() throws Exception {
        // The same action type shows a toast for this plain message, and an alert dialog for the
        // demo's amessage.
        action("open_message_action", "m", "{'message': 'Saved'}").callAction(host, null);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        content("amessage").callAction(host, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("A message of the demo app", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void shareSendsTheMessageAndTheItemsFile() throws Exception {
        action("native_share_action", "s", "{'message': 'Look'}").callAction(host, null);
        // A message alone is shared as a plain-text ACTION_SEND intent.
        Intent text = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("Look", text.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", text.getType());

        content("ashare").callAction(host, null);
        Intent image = shadowOf(host).getNextStartedActivity();
        Uri stream = image.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The item's file is shared as a content URI with a read grant. The FileProvider is
        // created for that authority so the stream can be read back and compared with the mlogo
        // file.
        assertTrue((image.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Robolectric.buildContentProvider(FileProvider.class).create(host.getPackageManager()
                .resolveContentProvider(stream.getAuthority(), PackageManager.GET_META_DATA));
        try (InputStream shared = host.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(new File(VFPathUtil.imagePathFromToken("mlogo")).toPath()), shared.readAllBytes());
        }
        assertEquals("image/*", image.getType());
    }

    @Test
    public void shareOfAFileNotInTheManifestStillSendsTheMessage() throws Exception {
        // A file token that is not in the manifest does not stop the message from being sent.
        action("native_share_action", "s", "{'message': 'Look', 'file': 'mnotinthemanifest'}").callAction(host, null);
        assertEquals("Look", shadowOf(host).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void popupListRunsThePickedEntrysAction() throws Exception {
        // The list's entries resolve against the Recorder's two actions. Picking the first entry
        // shows amessage's dialog.
        content("alist").callAction(host, new Recorder(content("awebsite"), content("amessage")));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        dialog.getListView().performItemClick(null, 0, 0);
        assertEquals("A message of the demo app", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void sceneAndPanoramaChangesGoToThe3dEngine() throws Exception {
        // Actions called on P3DKHybridActivity send messages to the UnityPlayer stub's list. The
        // list is cleared first, so only the messages from these two actions remain.
        P3DKHybridActivity viewer = Robolectric.setupActivity(P3DKHybridActivity.class);
        UnityPlayer.messages.clear();
        Recorder callback = new Recorder();
        action("load_scene_action", "scene", "{'3d_scene_file': 'm3dbuilding'}").callAction(viewer, callback);
        action("player_360_transition_action", "pano", "{'file360': 'm360'}").callAction(viewer, null);

        // The scene token resolves to contents/package.dat inside its manifest item folder under
        // live/manifest_items in external files.
        File scene = new File(context.getExternalFilesDir(null), "live/manifest_items/m3dbuilding-2024-05-01T1000000000000/contents/package.dat");
        assertEquals(Arrays.asList("loadStreamedSceneFromPath:" + scene.getPath(), "change360View:m360"), UnityPlayer.messages);
        assertEquals(Arrays.asList("begin scene", "finish scene"), callback.events);
    }

    @Test
    public void hostMethodsAreCalledByReflection() throws Exception {
        // Each action finds its Host method by reflection, so the calls list shows the order in
        // which they ran.
        action("search_action", "a", "{}").callAction(host, null);
        action("section_shortcut_action", "a", "{}").callAction(host, null);
        action("show_configuration_groups_action", "a", "{'widget_ids': ['g1', 'g2']}").callAction(host, null);
        action("set_3d_context_action", "a", "{'context': 'EGO', 'on_enter_action': 'tour'}").callAction(host, null);
        Recorder callback = new Recorder();
        action("product_variation_action", "var", "{'configuration': [{'command': 'setGroupWithName', 'argument': 'red'}]}")
                .callAction(host, callback);
        // The combined action runs tour and then search from the Recorder's list, in the order its
        // actions array gives.
        action("combined_action", "both", "{'actions': ['tour', 'search']}").callAction(host, new Recorder(
                action("3d_command_action", "tour", "{'commands': [{'command': 'startTour', 'argument': 't1'}]}"),
                action("search_action", "search", "{}")));

        assertEquals(Arrays.asList("search", "shortcut", "widgets [g1, g2]", "context EGO tour",
                "setGroupWithName red", "startTour t1", "search"), host.calls);
        // The product variation reports a next event whose action has an empty identifier, between
        // its begin and finish events.
        assertEquals(Arrays.asList("begin var", "next ", "finish var"), callback.events);
        // Without configuration params, getConfiguration is null, not an empty list.
        assertNull(((VFProductVariationAction) action("product_variation_action", "v", "{}")).getConfiguration());
    }

    @Test
    public void openingAPageThatDoesNotExistDoesNothing() throws Exception {
        // An unknown target feature starts no activity, even after the main looper has run.
        action("open_page_or_view_action", "a", "{'target_feature': 'nosuch!feature'}").callAction(host, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
