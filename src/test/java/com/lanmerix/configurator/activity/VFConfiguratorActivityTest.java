/*
 * Robolectric tests of the configurator activity for the "fconfig3d" feature, run under the client
 * app's test runner. setUp prepares the demo app and opens a configurator through Scene3dFixture,
 * and the first three tests share that instance. Those tests check scene trigger mapping, the
 * welcome dialog and a hidden colour group, asserting on scene command strings through
 * Scene3dFixture.sent and stepping with its idle. The last test builds a second configurator of
 * its own from a plain host activity and tears it down at once.
 */
package com.lanmerix.configurator.activity;

import static com.lanmerix.panic3dkit.Scene3dFixture.idle;
import static com.lanmerix.panic3dkit.Scene3dFixture.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.cms.ClientAppTestRunner;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.codebase.R;
import com.lanmerix.panic3dkit.P3DKManager;
import com.lanmerix.panic3dkit.Scene3dFixture;
import com.lanmerix.widgets.ConfigurationGroupWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(ClientAppTestRunner.class)
public class VFConfiguratorActivityTest {

    private VFConfiguratorActivity configurator;

    @Before
    public void setUp() throws Exception {
        Scene3dFixture.setUpDemoApp();
        // The configurator is reopened for each test, so no state carries over between tests.
        configurator = Scene3dFixture.open("fconfig3d");
    }

    @Test
    public void theInitialOptionMapsTheSceneTriggersToActions() {
        // The initial option maps the scene trigger "door" to the action "aopen".
        assertEquals("aopen", configurator.getSceneMappedTriggers().get("door"));
        P3DKManager.didActivateTrigger(1, "door", true);
        idle(1);
        // The "aopen" action resolves to the scene layout command "setSceneLayout:doorOpen".
        assertTrue(sent("setSceneLayout:doorOpen"));
    }

    @Test
    public void theWelcomeDialogShowsThePictureOfTheScene() {
        // Three idle steps pass before the screenshot command and the dialog are checked.
        idle(3);
        assertTrue(sent("takeScreenshot:/bare_screenwelcomeextension.png"));
        AlertDialog welcome = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Choose the colour of the cabinet", ((TextView) welcome.findViewById(android.R.id.message)).getText().toString());
        // The picture is the first child of the dialog's custom frame; a BitmapDrawable there
        // shows an image was set on it.
        ImageView picture = (ImageView) ((ViewGroup) welcome.findViewById(R.id.custom)).getChildAt(0);
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theColoursButtonShowsTheHiddenColourGroup() {
        ViewGroup widgets = configurator.findViewById(R.id.widgetsRootLinearLayout);
        assertEquals("Choose a colour", ((TextView) widgets.getChildAt(0)).getText().toString());
        // Child 0 is the heading text and child 2 the colour group, which starts GONE.
        View colours = widgets.getChildAt(2);
        assertEquals(View.GONE, colours.getVisibility());

        // findViewById returns the first action button in the widget tree; one idle step after its
        // click the group is visible.
        widgets.findViewById(R.id.actionButtonWidgetButton).performClick();
        idle(1);
        assertEquals(View.VISIBLE, colours.getVisibility());
        // The group's ConfigurationGroupWidget is kept as the view's tag, and its container holds
        // two entries.
        assertEquals(2, ((ConfigurationGroupWidget) colours.getTag()).getBinding().configurationGroupContainer.getChildCount());
    }

    @Test
    public void leavingTheConfiguratorWithinASecondOfItsStart() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The feature loader starts the configurator from the host, and the captured intent builds
        // the activity below.
        VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(from), "fconfig3d", from);
        ActivityController<VFConfiguratorActivity> again = Robolectric.buildActivity(VFConfiguratorActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is paused, stopped and destroyed right after setup and one main looper
        // pass, well within its first second.
        again.pause().stop().destroy();
        // Two more idle steps run any work still pending after destroy; the test needs it to
        // finish without throwing.
        idle(2);
        assertTrue(again.get().isDestroyed());
    }
}
