/*
 * Opens a PDF in a dialog from the pdfviewer module, with an optional button that runs another
 * action from the same action list. callAction resolves the PDF token with
 * VFPathUtil.imagePathFromToken and calls PdfDialog.showPdfDialog by reflection, passing a title,
 * a button title and a click listener. Clicking the button runs the first action whose identifier
 * equals button_action, reports it to the callback, dismisses the dialog through the static
 * PdfDialog.dismissDialog, and only then reports this action finished. If the dialog class or
 * method cannot be reached, finish is reported right away from the catch blocks.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.utils.VFPathUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VFPdfPopupAction: when called, will show new PDF ActionDialog
 */
public class VFPdfPopupAction extends VFBaseAction
{
    //region >>>>>>>>>>>>>>>>>>  Vars
    String title = "";  //json: popup_title
    String pdfToken = "";  //json: pdf_file
    String buttonAction = null;  //json: button_action
    String buttonTitle = "Open";  //json: button_title
    //endregion

    //region >>>>>>>>>>>>>>>>>>Constructor
    public VFPdfPopupAction(JSONObject json, String parentIdentifier) throws JSONException
    {
        super(json, parentIdentifier);
        JSONObject jsonParams = json.getJSONObject("params");

        title = jsonParams.isNull("popup_title") ? "" : jsonParams.getString("popup_title");
        // Missing button_action and button_title become "", replacing the field defaults;
        // callAction later turns an empty title back into "Open" and an empty action into a null
        // listener.
        buttonAction = jsonParams.isNull("button_action") ? "" : jsonParams.getString("button_action");
        buttonTitle = jsonParams.isNull("button_title") ? "" : jsonParams.getString("button_title");
        pdfToken = jsonParams.isNull("pdf_file") ? "" : jsonParams.getString("pdf_file");
    }
    //endregion


    //region >>>>>>>>>>>>>>>>>>  Override VFBaseAction
    @Override
    public void callAction(Activity activity, @Nullable IVFActionCallback callback)
    {
        if (callback != null)
        {
            callback.didBeginAction(this);
        }

        try
        {

            Class<?> PdfDialogClass = Class.forName("com.lanmerix.pdfviewer.PdfDialog");
            // The parameter types must match showPdfDialog exactly, in this order: Context, path,
            // title, button title and click listener.
            Method method = PdfDialogClass.getMethod("showPdfDialog",
                    new Class[]{Context.class, String.class, String.class, String.class, View.OnClickListener.class});

            // Inside the lambda, this still means the VFPdfPopupAction, so didFinishAction reports
            // this popup, not the action it started.
            View.OnClickListener buttonListener = v -> {
                //go to next action
                if (callback != null)
                {
                    // Only the first action whose identifier equals buttonAction runs; it gets a
                    // null callback, so its own begin and finish go nowhere, and a click with no
                    // match leaves the dialog open.
                    List<VFBaseAction> nextActions = callback.getActionList();
                    for (VFBaseAction nextAction : nextActions)
                    {
                        if (nextAction.getIdentifier().equals(buttonAction))
                        {
                            nextAction.callAction(activity, null);
                            callback.onNextActionCalled(nextAction);

                            //hide dialog
                            try
                            {
                                // The dialog is closed through a static method, so no dialog
                                // instance has to be kept here.
                                Class<?> dismissDialogClass = Class.forName("com.lanmerix.pdfviewer.PdfDialog");
                                Method dismissMethod = dismissDialogClass.getMethod("dismissDialog");
                                dismissMethod.invoke(null);
                            }
                            catch (NoSuchMethodException e){e.printStackTrace();}
                            catch (InvocationTargetException e){e.printStackTrace();}
                            catch (IllegalAccessException e){e.printStackTrace();}
                            catch (ClassNotFoundException e)
                            {
                                e.printStackTrace();
                            }


                            callback.didFinishAction(this);
                            break;
                        }
                    }
                }
            };

            //no button action - no listener
            if (buttonAction == null || buttonAction.equals(""))
            {
                // An empty or null button_action gives a null listener, so nothing in this class
                // responds to the button.
                buttonListener = null;
            }

            //default button title
            if (buttonTitle == null || buttonTitle.equals(""))
            {
                // The default is written back into the field, so a later parcel carries "Open"
                // too.
                buttonTitle = "Open";
            }

            // Static method, hence the null receiver; the PDF path comes from the same token
            // lookup used for images.
            method.invoke(null, activity, VFPathUtil.imagePathFromToken(pdfToken), title, buttonTitle, buttonListener);
        }
        catch (NoSuchMethodException e){e.printStackTrace(); if (callback != null) callback.didFinishAction(this);}
        catch (ClassNotFoundException e){e.printStackTrace(); if (callback != null) callback.didFinishAction(this);}
        catch (InvocationTargetException e){e.printStackTrace(); if (callback != null) callback.didFinishAction(this);}
        catch (IllegalAccessException e){e.printStackTrace(); if (callback != null) callback.didFinishAction(this);}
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
        // Order must match the Parcel constructor: base fields, title, PDF token, button action,
        // button title.
        dest.writeString(this.title);
        dest.writeString(this.pdfToken);
        dest.writeString(this.buttonAction);
        dest.writeString(this.buttonTitle);

    }

    protected VFPdfPopupAction(Parcel in)
    {
        super(in);
        this.title = in.readString();
        this.pdfToken = in.readString();
        this.buttonAction = in.readString();
        this.buttonTitle = in.readString();

    }

    public static final Parcelable.Creator<VFPdfPopupAction> CREATOR = new Parcelable.Creator<VFPdfPopupAction>()
    {
    public VFPdfPopupAction createFromParcel(Parcel source) {return new VFPdfPopupAction(source);}
    public VFPdfPopupAction[] newArray(int size) {return new VFPdfPopupAction[size];}
    };
    //endregion
}
