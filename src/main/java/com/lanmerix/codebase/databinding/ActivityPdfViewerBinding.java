/*
 * Gives typed access to the views of activity_pdf_viewer: a header frame with a title and bookmark
 * image, the PDF view, and an indicator frame with its text. It also holds one bindable variable,
 * a VFPdfActivity, which getActivity reads and the abstract setActivity writes; the concrete
 * subclass implements setActivity. Instances come from the static inflate and bind methods, which
 * pass the layout id to DataBindingUtil and cast the binding it returns.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.VFPDFView;
import com.lanmerix.codebase.R;
import com.lanmerix.pdfviewer.activities.VFPdfActivity;

public abstract class ActivityPdfViewerBinding
  extends ViewDataBinding
{
  @NonNull
  public final ImageView bookmarkButton;
  @NonNull
  public final FrameLayout headerFrame;
  @NonNull
  public final FrameLayout indicatorFrame;
  @NonNull
  public final TextView indicatorTextView;
  /**
   * Backs the layout's activity variable; it starts null and getActivity returns whatever it
   * holds.
   */
  @Bindable
  protected VFPdfActivity mActivity;
  @NonNull
  public final VFPDFView pdfView;
  @NonNull
  public final TextView tvTitle;
  
  /**
   * Keeps the views as the subclass hands them over; mActivity is not set here, so it starts null.
   */
  protected ActivityPdfViewerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView bookmarkButton, FrameLayout headerFrame, FrameLayout indicatorFrame, TextView indicatorTextView, VFPDFView pdfView, TextView tvTitle)
  {
    super(bindingComponent, root, localFieldCount);
    this.bookmarkButton = bookmarkButton;
    this.headerFrame = headerFrame;
    this.indicatorFrame = indicatorFrame;
    this.indicatorTextView = indicatorTextView;
    this.pdfView = pdfView;
    this.tvTitle = tvTitle;
  }
  
  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent)
  {
    // Inflates detached, with no parent and no attaching; the cast holds because
    // activity_pdf_viewer maps to this binding type.
    return (ActivityPdfViewerBinding)DataBindingUtil.inflate(inflater, R.layout.activity_pdf_viewer, null, false, bindingComponent);
  }
  
  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent)
  {
    // The parent supplies layout parameters and, when attachToParent is true, receives the
    // inflated root.
    return (ActivityPdfViewerBinding)DataBindingUtil.inflate(inflater, R.layout.activity_pdf_viewer, parent, attachToParent, bindingComponent);
  }
  
  public static ActivityPdfViewerBinding bind(@NonNull View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  public static ActivityPdfViewerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
  {
    // Wraps a view already inflated from activity_pdf_viewer instead of inflating again.
    return (ActivityPdfViewerBinding)bind(bindingComponent, view, R.layout.activity_pdf_viewer);
  }
  
  @Nullable
  public VFPdfActivity getActivity()
  {
    return mActivity;
  }
  
  /**
   * Implemented by the subclass; a value passed to setVariable with the id BR.activity reaches
   * this method as well.
   */
  public abstract void setActivity(@Nullable VFPdfActivity activity);
}
