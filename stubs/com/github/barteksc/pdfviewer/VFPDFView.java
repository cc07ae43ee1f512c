/*
 * Stand-in for the project's PDF view, a patched AndroidPdfViewer 1.x view whose pages are
 * rendered by pdfium, a native renderer that runs only on a device. This plain stand-in opens the
 * file, counts its pages, keeps the current page (swiped with a fling, or set with jumpTo) and
 * reports them through the listeners of the served android-pdf-viewer, with the 1.x numbering:
 * jumpTo and onPageChanged are 1-based, getCurrentPage is 0-based. It draws a blank page.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VFPDFView extends View {

    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern PAGE_COUNT = Pattern.compile("/Count\\s+(\\d+)");

    private int pageCount;
    private int currentPage;
    private boolean swipeVertical;
    private OnPageChangeListener pageChangeListener;
    private final GestureDetector gestures;

    public VFPDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float velocity = swipeVertical ? velocityY : velocityX;
                jumpTo(currentPage + 1 + (velocity < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public Configurator fromFileVf(File file) {
        return new Configurator(file);
    }

    /** Shows the given 1-based page, clamped to the document. */
    public void jumpTo(int page) {
        if (pageCount == 0) {
            return;
        }
        currentPage = Math.max(0, Math.min(page - 1, pageCount - 1));
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(currentPage + 1, pageCount);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount > 0) {
            canvas.drawColor(Color.WHITE);
        }
    }

    /** Counts the page objects of the file; a file that names none gives its largest page count. */
    static int countPages(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("not a PDF file: " + file);
        }
        int pages = 0;
        Matcher matcher = PAGE_OBJECT.matcher(text);
        while (matcher.find()) {
            pages++;
        }
        matcher = PAGE_COUNT.matcher(text);
        while (pages == 0 && matcher.find()) {
            pages = Math.max(pages, Integer.parseInt(matcher.group(1)));
        }
        return pages;
    }

    public class Configurator {
        private final File file;
        private OnLoadCompleteListener loadListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator swipeVertical(boolean swipeVertical) {
            VFPDFView.this.swipeVertical = swipeVertical;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            pageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            loadListener = listener;
            return this;
        }

        /** Opens the document, shows its first page and reports the load; an unreadable file shows nothing. */
        public void load() {
            try {
                pageCount = countPages(file);
            } catch (IOException e) {
                pageCount = 0;
                return;
            }
            jumpTo(1);
            if (loadListener != null) {
                loadListener.loadComplete(pageCount);
            }
        }
    }
}
