/*
 * Shows one image file full screen in a dialog fragment. The JSON constructor reads the image
 * token and resolves it once to a file path, and callAction later builds the popup from that
 * cached path. In callAction the layout is inflated first; then the PopupActionDialogFragment
 * callback stretches the dialog's containers to fill the screen, adds the inflated view and has
 * Picasso load the file into the PhotoView. The callback gets didBeginAction, then didFinishAction
 * right after the fragment is asked to show, so finish does not wait for the popup to close. Both
 * strings travel through the Parcel in a fixed order.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.codebase.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VFImagePopupAction: when called, will show the image file in a full size popup dialog
 * - the image is shown in a PhotoView component
 */
public class VFImagePopupAction extends VFBaseAction
{
    //region >>>>>>>>>>>>>>>>>>  Vars
    private String image_file_token; //json: image_file
    /**
     * Derived from image_file_token by VFPathUtil.imagePathFromToken in the JSON constructor and
     * parcelled with it, so an unparcelled copy reuses the stored path without resolving the token
     * again.
     */
    private String image_file_path;  //cached on load
    //endregion

    //region >>>>>>>>>>>>>>>>>  Constructor
    public VFImagePopupAction(JSONObject json, String parentIdentifier) throws JSONException
    {
        super(json, parentIdentifier);
        JSONObject jsonParams = json.getJSONObject("params");

        // A missing key and a JSON null both give a null token rather than throwing.
        image_file_token = jsonParams.isNull("image_file") ? null : jsonParams.getString("image_file");
        image_file_path = VFPathUtil.imagePathFromToken(image_file_token);
    }
    //endregion

    //region >>>>>>>>>>>>>>>>>>  Override VFBaseAction
    @Override
    public void callAction(Activity activity, @Nullable IVFActionCallback callback)
    {
        if( callback!=null ) { callback.didBeginAction(this); }

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent; it is attached to the dialog only inside the fragment
        // callback below.
        View popupView = inflater.inflate(R.layout.dialog_image_popup_action, null);

        //check if supports Frags transaction
        FragmentTransaction fragmentTransaction = null;
        // When the activity is not an AppCompatActivity the transaction stays null, and that null
        // is what reaches frag.show.
        if( activity instanceof AppCompatActivity )
        {
            androidx.fragment.app.FragmentManager fragmentManager = ((AppCompatActivity)activity).getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
        }

        // The lambda receives the fragment's view binding and the container that will hold the
        // image layout.
        PopupActionDialogFragment frag =  new PopupActionDialogFragment( (binding, container) ->
        {

            //full screen
            ViewGroup.LayoutParams cardParams = binding.cardContainer.getLayoutParams();
            // Card, content container and linear layout are each set to MATCH_PARENT, since a
            // child can only fill the screen if every layer above it does too; the card's content
            // padding is cleared for the same reason.
            cardParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            cardParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.cardContainer.setLayoutParams(cardParams);
            ViewGroup.LayoutParams contentParams = binding.contentContainer.getLayoutParams();
            contentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            contentParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.contentContainer.setLayoutParams(contentParams);
            ViewGroup.LayoutParams linearParams = binding.linearLayoutCompat.getLayoutParams();
            linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            linearParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.linearLayoutCompat.setLayoutParams(linearParams);
            binding.cardContainer.setContentPadding(0,0,0,0);

            // applyDimension multiplies the dp value by the display density and the cast
            // truncates: at density 2.0, 12dp gives 24px and 8dp gives 16px, so the top bar keeps
            // the same physical padding on any screen.
            int paddingLeft = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
            int paddingTop = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, activity.getResources().getDisplayMetrics());
            int paddingRight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
            int paddingBottom = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, activity.getResources().getDisplayMetrics());
            binding.topContainer.setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);

            //set content
            container.addView(popupView);

            //get image component
            PhotoView imageView = popupView.findViewById(R.id.imageView);

            //load image
            Picasso.get().load(new File(image_file_path)).into(imageView);
        } );
        frag.show(fragmentTransaction, "BasePopupDialogFrag");

        // Reported right after show is requested, not when the user closes the popup.
        if( callback!=null ) { callback.didFinishAction(this); }
    }
    //endregion

    //region >>>>>>>>>>>>>>>>>>  Parcel Data
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        // Write order must match the Parcel constructor's read order: base fields first, then
        // token, then path.
        dest.writeString(this.image_file_token);
        dest.writeString(this.image_file_path);
    }

    protected VFImagePopupAction(Parcel in)
    {
        super(in);
        this.image_file_token = in.readString();
        this.image_file_path = in.readString();
    }

    /**
     * Android looks up this static field by name when recreating the action from a Parcel.
     */
    public static final Parcelable.Creator<VFImagePopupAction> CREATOR = new Parcelable.Creator<VFImagePopupAction>()
    {
    public VFImagePopupAction createFromParcel(Parcel source) {return new VFImagePopupAction(source);}
    public VFImagePopupAction[] newArray(int size) {return new VFImagePopupAction[size];}
    };
    //endregion
}
