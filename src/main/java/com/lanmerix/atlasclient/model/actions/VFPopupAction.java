/*
 * Defines a popup action built from JSON params: a title, body text, a preview token, an image
 * token, and a button that names another action to run. callAction inflates a dialog layout and
 * hands it to a PopupActionDialogFragment. The fragment's setup lambda stretches the card to full
 * size, fills in the image, text and button, and wires their clicks. The button looks up its
 * target by identifier in the callback's action list. It runs that target, reports it, dismisses
 * the dialog, and only then reports this popup as finished. getPreviewFilePath resolves the
 * preview token to a file path through the manifest.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.Picasso;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.codebase.R;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VFPopupAction extends VFBaseAction {

    private String popupTitle;
    /**
     * Shown as the popup body; on tap, the same string is also parsed as the URI to open.
     */
    String popupText;
    private String previewFile;
    private String imageFile;
    /**
     * Identifier of another action in the callback's list; null or empty hides the button.
     */
    String buttonAction;
    /**
     * Replaced by "Open" during dialog setup when null or empty; the replacement stays in the
     * object and is parceled afterwards.
     */
    private String buttonTitle;

    public VFPopupAction(JSONObject jsonObject, String parentIdentifier) throws JSONException {
        super(jsonObject, parentIdentifier);

        // isNull is true for an absent key as well as a JSON null, so each missing value becomes
        // null; only a missing params object throws.
        final JSONObject params = jsonObject.getJSONObject("params");
        popupTitle = params.isNull("popup_title")?null:params.getString("popup_title");
        popupText = params.isNull("popup_text")?null:params.getString("popup_text");
        previewFile = params.isNull("preview_file")?null:params.getString("preview_file");
        imageFile = params.isNull("image_file")?null:params.getString("image_file");
        buttonAction = params.isNull("button_action")?null:params.getString("button_action");
        buttonTitle = params.isNull("button_title")?null:params.getString("button_title");

        // The popup title doubles as this action's list title.
        setListTitle(popupTitle);
    }

    public String getPopupTitle() { return popupTitle; }

    public String getPopupText() { return this.popupText; }

    public String getPreviewFile() { return previewFile; }

    public String getButtonAction() { return buttonAction; }

    public String getButtonTitle() { return buttonTitle; }

    /**
     * Returns "" when previewFile is empty or the manifest has no items. Otherwise it finds the
     * manifest item whose token equals previewFile, and returns "" too when no token matches.
     * The cast requires the factory to return a
     * VFSingleFileAtlasItemWrapper, or a ClassCastException follows.
     */
    public String getPreviewFilePath() {
        if(previewFile == null || previewFile.equals("")){
            return "";
        }
        // The manifest items are fetched from the query on every call, with no caching here.
        List<VFManifestItem> manItems = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
        if (manItems == null || manItems.size() == 0) {
            return "";
        }
        VFManifestItem item = null;
        // Linear scan that keeps the first item whose token matches; later duplicates are ignored.
        for (int i = 0; i < manItems.size(); i++) {
            VFManifestItem candidate = manItems.get(i);
            if (candidate.getToken().equals(previewFile)) {
                item = candidate;
                break;
            }
        }
        if (item == null) {
            return "";
        }

        return ((VFSingleFileAtlasItemWrapper) VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(
                VFApi.getAppToken(VFStaticSetupHelper.applicationContext), item,
                VFStaticSetupHelper.applicationContext)).getAbsoluteSingleFilePath();
    }

    @Override
    public void callAction(Activity activity, @Nullable IVFActionCallback actionCallback) {
        // The begin event fires before any view work; finish is reported only from the button
        // click below.
        if(actionCallback != null){
            actionCallback.didBeginAction(this);
        }

        // Inflated with a null parent; the view is attached later inside the fragment's container
        // layout.
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_popup_action, null);

        // A support fragment transaction can only be made from an AppCompatActivity; for other
        // activities the variable stays null and is passed to show as is.
        FragmentTransaction transaction = null;
        if (activity instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();
        }

        // A one-element array lets the lambda refer to the fragment it is passed to, since the
        // variable is not yet assigned when the lambda is created.
        PopupActionDialogFragment[] fragments = new PopupActionDialogFragment[1];

        // The setup lambda receives the fragment's view binding and a container layout; all
        // content of the inflated view is filled in here.
        fragments[0] = new PopupActionDialogFragment((binding, linearLayout) -> {
            // custom setup.
            ViewGroup.LayoutParams lp = binding.cardContainer.getLayoutParams();
            // Card, content container and inner layout are each forced to MATCH_PARENT in both
            // directions, so the popup fills the dialog.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.cardContainer.setLayoutParams(lp);

            ViewGroup.LayoutParams lpp = binding.contentContainer.getLayoutParams();
            lpp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lpp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.contentContainer.setLayoutParams(lpp);

            ViewGroup.LayoutParams ll = binding.linearLayoutCompat.getLayoutParams();
            ll.width = ViewGroup.LayoutParams.MATCH_PARENT;
            ll.height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.linearLayoutCompat.setLayoutParams(ll);

            // Card padding is removed, and the top bar gets 12 dp on the sides and 8 dp top and
            // bottom, converted with the display density. At density 2.0 that is 24 and 16 px; the
            // int cast truncates fractions.
            binding.cardContainer.setContentPadding(0,0,0,0);
            binding.topContainer.setPadding(
                    (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics()),
                    (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, activity.getResources().getDisplayMetrics()),
                    (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics()),
                    (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, activity.getResources().getDisplayMetrics()));


            // activity content
            linearLayout.addView(view);

            fragments[0].setTitle(popupTitle);

            // imageFile wins over previewFile, and with neither the image view is hidden. Both are
            // tokens turned into file paths that Picasso loads from disk into the zoomable
            // PhotoView.
            if (imageFile != null && !imageFile.equals("")) {
                Picasso.get()
                        .load(new File(VFPathUtil.imagePathFromToken(imageFile)))
                        .into((PhotoView) view.findViewById(R.id.imageView));
            } else if (previewFile != null && !previewFile.equals("")) {
                Picasso.get()
                        .load(new File(VFPathUtil.imagePathFromToken(previewFile)))
                        .into((PhotoView) view.findViewById(R.id.imageView));
            }
            else {
                view.findViewById(R.id.imageView).setVisibility(View.GONE);
            }

            // The text view is only made visible and wired when text is present; otherwise it
            // keeps the visibility set in the layout.
            if (popupText != null && !popupText.equals("")) {
                view.findViewById(R.id.popupActionTextView).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.popupActionTextView)).setText(popupText);

                ((TextView) view.findViewById(R.id.popupActionTextView)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // popupText doubles as the URI opened on tap; text that no activity can
                        // open as a link does nothing.
                        try {
                            v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(popupText)));
                        } catch (ActivityNotFoundException e) {
                            // nothing handles this text as a link.
                        }
                    }
                });

                ((TextView) view.findViewById(R.id.popupActionTextView)).setTextColor(VFAppStyle.getTintColor());
            }

            // The default is written to the field itself, not to a local.
            if(buttonTitle == null || buttonTitle.equals("")){
                buttonTitle = "Open";
            }
            // The app style tint colours both the button label and its icon.
            if (buttonAction != null && !buttonAction.equals("")) {

                ((MaterialButton) view.findViewById(R.id.actionButton)).setTextColor(VFAppStyle.getTintColor());
                ((MaterialButton) view.findViewById(R.id.actionButton)).setIconTint(ColorStateList.valueOf(VFAppStyle.getTintColor()));

                ((Button) view.findViewById(R.id.actionButton)).setText(buttonTitle);
                ((Button) view.findViewById(R.id.actionButton)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no callback, or with no action whose identifier equals
                        // buttonAction, a tap does nothing and the dialog stays open.
                        if(actionCallback != null) {
                            for(VFBaseAction s :actionCallback.getActionList()){
                                if(s.getIdentifier().equals(buttonAction)){
                                    // The target runs with a null callback and is reported through
                                    // onNextActionCalled. The dialog is then dismissed before this
                                    // popup's finish event.
                                    s.callAction(activity, null);
                                    actionCallback.onNextActionCalled(s);
                                    fragments[0].dismiss();
                                    actionCallback.didFinishAction(VFPopupAction.this);
                                    return;
                                }
                            }
                        }
                    }
                });
            } else {
                ((Button) view.findViewById(R.id.actionButton)).setVisibility(View.GONE);
            }
        });

        // The fragment is shown under a fixed tag.
        fragments[0].show(transaction, "BasePopupDialogFrag");
    }

    // Parcelable
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Write order must match the read order in the Parcel constructor below.
        dest.writeString(this.popupTitle);
        dest.writeString(this.popupText);
        dest.writeString(this.previewFile);
        dest.writeString(this.imageFile);
        dest.writeString(this.buttonAction);
        dest.writeString(this.buttonTitle);
    }

    protected VFPopupAction(Parcel in) {
        super(in);

        this.popupTitle = in.readString();
        this.popupText = in.readString();
        this.previewFile = in.readString();
        this.imageFile = in.readString();
        this.buttonAction = in.readString();
        this.buttonTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VFPopupAction> CREATOR = new Parcelable.Creator<VFPopupAction>() {
        @Override
        public VFPopupAction createFromParcel(Parcel source) {
            return new VFPopupAction(source);
        }

        @Override
        public VFPopupAction[] newArray(int size) {
            return new VFPopupAction[size];
        }
    };
}
