/*
 * Gives the user three ways to get a printable marker out of the app: printing it, sending it as
 * an email attachment, or opening it in a viewer. Mail and open use the file set through the share
 * path, and printing uses the file set through the print path. When a path is null, the bundled
 * asset lanmerix_print.pdf is used instead. Before mail or open hands the file to another app, it
 * copies it into the external cache directory and exposes it as a content or file URI. Printing
 * streams the chosen source straight into the print framework through the adapter.
 */
package com.lanmerix.panic3dkit.hud;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.Panic3dkitTutorialDialogBinding;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TutorialDialog {

    /**
     * Opens the asset, makes sure the target file exists and copies the whole stream into it. It
     * returns true on success, and false after printing the stack trace on any exception. Callers
     * that ignore the result carry on with whatever file already sits at the target path.
     */
    private static boolean copyAsset(AssetManager assetManager, String fromAssetPath, String toPath) {
        try (InputStream in = assetManager.open(fromAssetPath)) {
            // createNewFile returns false when the file already exists, and the FileOutputStream
            // below then truncates it, so an older copy is overwritten rather than appended to.
            new File(toPath).createNewFile();
            try (OutputStream out = new FileOutputStream(toPath)) {
                copyFile(in, out);
                in.close();
                out.flush();
                out.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream. Each write covers only
     * the bytes just read, so a short final chunk carries no stale bytes from the previous pass.
     * Neither stream is closed here; the caller owns both.
     */
    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }


    public static class TutorialDialogFragment extends DialogFragment {

        private int backgroundColor;
        private int tintColor;
        /**
         * Read at click time by the mail and open buttons: null means the asset PDF, and otherwise
         * this file is copied to markershare.jpg in the external cache and shared as an image.
         */
        private String shareMarkerImagePath = null;
        /**
         * Read at click time by the print button: null means the adapter prints the asset PDF, and
         * otherwise it streams this file.
         */
        private String printMarkerImagePath = null;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the Builder class for convenient dialog construction
            super.onCreateDialog(savedInstanceState);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            // Inflated with no parent, because the view is attached to the dialog later through
            // builder.setView.
            Panic3dkitTutorialDialogBinding binding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.panic3dkit_tutorial_dialog, null, false);
            View dialogView = binding.getRoot();

            // The click lambdas read the path fields through this reference when a button is
            // tapped, so setters called after the dialog is built still take effect.
            TutorialDialogFragment parent = this;

            // PrintManager and PrintDocumentAdapter need API 19, so on older devices the print
            // button is hidden instead of wired.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                View btPrint = dialogView.findViewById(R.id.panic3dkit_printbtn);
                btPrint.setOnClickListener((v) -> {
                    PrintManager printManager = (PrintManager) v.getContext().getSystemService(Context.PRINT_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (parent.printMarkerImagePath == null) {
                            // The job name is the package name with "Lanmerix_Marker" appended
                            // directly, e.g. "com.example.appLanmerix_Marker".
                            printManager.print(v.getContext().getPackageName() + "Lanmerix_Marker", new MyPrintDocumentAdapter(v.getContext()), null);
                        } else {
                            // A null attributes argument lets the system print dialog start from
                            // its own defaults.
                            printManager.print(v.getContext().getPackageName() + "Lanmerix_Marker", new MyPrintDocumentAdapter(v.getContext(), parent.printMarkerImagePath), null);
                        }
                    }
                });
            } else {
                dialogView.findViewById(R.id.panic3dkit_printbtn).setVisibility(View.GONE);
            }

            View btMail = dialogView.findViewById(R.id.panic3dkit_mailbtn);
            btMail.setOnClickListener((v) -> {

                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("text/html");

                // The copy runs before the URI is built so that the attachment exists. A failed
                // image copy returns from the click without opening the chooser, while the asset
                // copy's boolean result is not checked.
                if (parent.shareMarkerImagePath == null) {
                    copyAsset(v.getContext().getAssets(), "lanmerix_print.pdf", v.getContext().getExternalCacheDir() + "/lanmerix_print.pdf");
                } else {
                    try (InputStream in = new FileInputStream(new File(parent.shareMarkerImagePath))) {
                        new File(v.getContext().getExternalCacheDir() + "/markershare.jpg").createNewFile();
                        try (OutputStream out = new FileOutputStream(v.getContext().getExternalCacheDir() + "/markershare.jpg")) {
                            copyFile(in, out);
                            in.close();
                            out.flush();
                            out.close();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }

                // On API 24 and up a FileProvider content URI is used, because passing file URIs
                // to other apps is refused there. The authority is the package name plus
                // ".com.lanmerix.panic3dkit.P3DFileProvider", for example
                // "com.example.app.com.lanmerix.panic3dkit.P3DFileProvider". It must match a
                // declared provider whose paths include the external cache dir, or getUriForFile
                // throws.
                email.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= 24 ? parent.shareMarkerImagePath == null ? FileProvider.getUriForFile(v.getContext(), parent.getContext().getApplicationContext().getPackageName() + ".com.lanmerix.panic3dkit.P3DFileProvider", new File(v.getContext().getExternalCacheDir() + "/lanmerix_print.pdf")) : FileProvider.getUriForFile(v.getContext(), parent.getContext().getApplicationContext().getPackageName() + ".com.lanmerix.panic3dkit.P3DFileProvider", new File(v.getContext().getExternalCacheDir() +
                        "/markershare.jpg")) : (parent.shareMarkerImagePath == null ? Uri.fromFile(new File(v.getContext().getExternalCacheDir() + "/lanmerix_print.pdf")) : Uri
                        .fromFile(new File(v.getContext().getExternalCacheDir() +
                                "/markershare.jpg"))));
                // Without this grant, the receiving app could not read the content URI.
                email.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                parent.startActivity(Intent.createChooser(email, "Send Email..."));
            });

            View btOpen = dialogView.findViewById(R.id.panic3dkit_openbtn);
            btOpen.setOnClickListener((v) -> {

                // Same copy step as the mail button, writing to the same cache file names, so both
                // buttons overwrite each other's copies.
                if (parent.shareMarkerImagePath == null) {
                    copyAsset(v.getContext().getAssets(), "lanmerix_print.pdf", v.getContext().getExternalCacheDir() + "/lanmerix_print.pdf");
                } else {
                    try (InputStream in = new FileInputStream(new File(parent.shareMarkerImagePath))) {
                        new File(v.getContext().getExternalCacheDir() + "/markershare.jpg").createNewFile();
                        try (OutputStream out = new FileOutputStream(v.getContext().getExternalCacheDir() + "/markershare.jpg")) {
                            copyFile(in, out);
                            in.close();
                            out.flush();
                            out.close();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }


                Intent intent = new Intent(Intent.ACTION_VIEW);

                Uri file = null;
                // Chooses the URI kind by API level as the mail button does, but it is kept in a
                // variable because it is used as both data and stream extra.
                if (Build.VERSION.SDK_INT >= 24) {
                    file = parent.shareMarkerImagePath == null ? FileProvider.getUriForFile(v.getContext(), parent.getContext().getApplicationContext().getPackageName() + ".com.lanmerix.panic3dkit.P3DFileProvider", new File(v.getContext().getExternalCacheDir() + "/lanmerix_print.pdf")) : FileProvider.getUriForFile(v.getContext(), parent.getContext().getApplicationContext().getPackageName() + ".com.lanmerix.panic3dkit.P3DFileProvider", new File(v.getContext().getExternalCacheDir() + "/markershare.jpg"));
                } else {
                    file = parent.shareMarkerImagePath == null ? Uri.fromFile(new File(v.getContext().getExternalCacheDir() + "/lanmerix_print.pdf")) : Uri.fromFile(new File(v.getContext().getExternalCacheDir() + "/markershare.jpg"));
                }

                // The MIME type follows the source: the asset is a PDF, while a custom file is
                // offered as an image of any subtype so that any image viewer can match.
                if(parent.shareMarkerImagePath == null) {
                    intent.setDataAndType(file, "application/pdf");
                } else {
                    intent.setDataAndType(file, "image/*");
                }
                intent.putExtra(Intent.EXTRA_STREAM, file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // When no installed app handles the data and type, ActivityNotFoundException is
                // caught and a toast is shown instead of crashing the click.
                try {
                    parent.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), "No PDF-Reader found!", Toast.LENGTH_LONG).show();
                }
            });

            TextView btn = (TextView) dialogView.findViewById(R.id.buttonOk);
            // Dismissing is the only thing the OK button does; the dialog holds no other state to
            // save.
            btn.setOnClickListener((v) -> parent.dismiss());

            // Runs before setView, so the dialog first appears with the forced colors.
            adjustColors(dialogView);

            builder.setView(dialogView);

            // Create the AlertDialog object and return it
            return builder.create();
        }

        public static String getMimeType(String url) {
            String type = "*/*";
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            if (extension != null) {
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                String found = mime.getMimeTypeFromExtension(extension);
                if (found != null) {
                    type = found;
                }
            }
            return type;
        }

        /**
         * Forces a white background and black text on seven views, whatever colors were set
         * through the accessors. Each id must exist in the inflated layout as a TextView, or the
         * lookup or cast fails.
         */
        private void adjustColors(View v) {
            v.setBackgroundColor(Color.WHITE);
            ((TextView) v.findViewById(R.id.textView2)).setTextColor(Color.BLACK);
            ((TextView) v.findViewById(R.id.textView3)).setTextColor(Color.BLACK);
            ((TextView) v.findViewById(R.id.panic3dkit_openbtn)).setTextColor(Color.BLACK);
            ((TextView) v.findViewById(R.id.panic3dkit_mailbtn)).setTextColor(Color.BLACK);
            ((TextView) v.findViewById(R.id.panic3dkit_printbtn)).setTextColor(Color.BLACK);
            ((TextView) v.findViewById(R.id.textView8)).setTextColor(Color.BLACK);
            ((TextView) v.findViewById(R.id.buttonOk)).setTextColor(Color.BLACK);

        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public int getTintColor() {
            return tintColor;
        }

        public void setTintColor(int tintColor) {
            this.tintColor = tintColor;
        }

        public String getShareMarkerImagePath() {
            return shareMarkerImagePath;
        }

        public void setShareMarkerImagePath(String shareMarkerImagePath) {
            this.shareMarkerImagePath = shareMarkerImagePath;
        }

        public String getPrintMarkerImagePath() {
            return printMarkerImagePath;
        }

        public void setPrintMarkerImagePath(String printMarkerImagePath) {
            this.printMarkerImagePath = printMarkerImagePath;
        }
    }

    /**
     * TargetApi(19) matches the API level at which PrintDocumentAdapter exists, and the print
     * button is only wired on such devices.
     */
    @TargetApi(19)
    public static class MyPrintDocumentAdapter extends PrintDocumentAdapter {
        /**
         * Null selects the asset PDF in onWrite; otherwise this file is streamed.
         */
        String filePath = null;
        Context context;


        /**
         * The constructors are private, so instances come only from TutorialDialog's print click,
         * which can reach private members of its nested class.
         */
        private MyPrintDocumentAdapter(Context context) {
            super();
            this.context = context;
        }

        private MyPrintDocumentAdapter(Context context, String filePath) {
            super();
            this.context = context;
            this.filePath = filePath;
        }

        /**
         * Ignores the new attributes and always reports one document with the same name. Passing
         * true to onLayoutFinished marks the layout as changed, so the framework asks for a fresh
         * write. The page count is left unset, so the framework treats it as unknown.
         */
        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                             CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
            // cancel if user clicks cancel button
            if (cancellationSignal.isCanceled()) {
                // inform Android that layout has been cancelled
                callback.onLayoutCancelled();
                return;
            } // if
            else {
                // create print document info object for the application framework
                PrintDocumentInfo info = new PrintDocumentInfo.Builder("Lanmerix_Marker")
                        // specify document type
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                        .build();
                // inform Android that layout has completed successfully
                callback.onLayoutFinished(info, true);
            } // else
        } // onLayout

        /**
         * Copies the source bytes unchanged into the framework's file descriptor, ignoring the
         * requested page ranges. The source must already be a document the print service accepts,
         * such as the bundled PDF.
         */
        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                            WriteResultCallback callback) {

            InputStream input = null;
            OutputStream output = null;

            try {

                if (filePath == null) {
                    input =
                            context.getResources().getAssets().open("lanmerix_print.pdf");
                } else {
                    input = new FileInputStream(new File(filePath));
                }
                output = new FileOutputStream(destination.getFileDescriptor());

                byte[] buf = new byte[1024];
                int bytesRead;

                // The loop stops when read returns -1 at end of stream; a return of 0 would also
                // stop it.
                while ((bytesRead = input.read(buf)) > 0) {
                    output.write(buf, 0, bytesRead);
                }

                // Reports ALL_PAGES because the full document was written regardless of the ranges
                // requested.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

            } catch (FileNotFoundException fnfe) {
                // reported as failed; the streams are closed below
                callback.onWriteFailed(fnfe.getMessage());
            } catch (Exception e) {
                // reported as failed; the streams are closed below
                callback.onWriteFailed(e.getMessage());
            } finally {
                // Closes both streams after success or failure, so the destination descriptor is
                // released before the framework reads it.
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {

                    e.printStackTrace();
                } // catch
            } // finally
        } // onWrite
    } // MyPrintDocumentAdapter class
} // TutorialDialog class
