/*
 * Builds a PDF popup from plain views: a title, a PDF view that fills the remaining height, and an
 * optional button. The one open dialog is kept in a static field, so showing a new popup or
 * calling dismissDialog closes the previous one.
 */
package com.lanmerix.pdfviewer;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.VFPDFView;

import java.io.File;

/**
 * The PDF popup of VFPdfPopupAction, which reaches it by reflection: a title, the PDF, and a button
 * when the action chains another one. One popup is open at a time.
 */
public class PdfDialog {

    private static Dialog dialog;

    public static void showPdfDialog(Context context, String pdfPath, String title, String buttonTitle, View.OnClickListener listener) {
        // Any popup that is still open is closed first, so the static field never loses track of a
        // showing dialog.
        dismissDialog();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        content.addView(titleView);
        VFPDFView pdfView = new VFPDFView(context, null);
        // A height of 0 with weight 1 gives the PDF all the height left after the title and the
        // button.
        content.addView(pdfView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // With no listener, no button is added and buttonTitle is ignored.
        if (listener != null) {
            Button button = new Button(context);
            button.setText(buttonTitle);
            button.setOnClickListener(listener);
            content.addView(button);
        }
        dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView; the dialog's own title bar is
        // dropped because the title is a TextView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        pdfView.fromFileVf(new File(pdfPath)).load();
    }

    /**
     * Does nothing when no popup is open; clearing the field keeps a later call from dismissing
     * the same dialog again.
     */
    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
