/*
 * Wraps an Android Dialog whose setup is held by the nested builder. The builder inflates the
 * content view as soon as a layout is set and keeps window settings and click listeners in fields.
 * create applies them when it makes the dialog, and setters called after that push the change to
 * the live dialog at once. applyWindow turns gravity, animation and height percent into the
 * window's layout, and show runs it again once the dialog is displayed. Listeners are kept by view
 * id, so a layout set later gets them rewired.
 */
package com.dradato.playlet.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

/**
 * A dialog built by {@link DialogBuilder}: the builder inflates the content at once (so its views
 * can be looked up before show), keeps gravity, animation, height and cancel flags, and wires
 * click listeners that get the dialog and the clicked view.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(@NonNull Context context) {
        super(context);
        // The title bar is removed in the constructor, before any content is set, since
        // requestWindowFeature must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Told about a click on a view of the dialog. */
    public interface OnViewClick<V extends View> {
        void onClick(BottomDialog dialog, V view);
    }

    /**
     * Self-typed builder: setters return B so subclasses chain their own type.
     */
    @SuppressWarnings("unchecked")
    public static class DialogBuilder<B extends DialogBuilder<?>> {

        private final Context context;
        private View contentView;
        private BottomDialog dialog;
        private int gravity = Gravity.BOTTOM;
        private int animStyle;
        /** Height in percent of the screen; 0 = wrap the content. */
        private int heightPercent;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        /**
         * Listeners keyed by view id; putting the same id again replaces the earlier listener.
         */
        private final SparseArray<OnViewClick<? extends View>> clicks = new SparseArray<>();

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public B setContentView(@LayoutRes int layoutId) {
            // A throwaway FrameLayout serves as parent only so the root's layout params are read;
            // attachToRoot false keeps the view detached until the dialog takes it.
            contentView = LayoutInflater.from(context).inflate(layoutId, new android.widget.FrameLayout(context), false);
            // Listeners registered before this layout are attached to its views now, so
            // setOnClickListener may come before or after setContentView.
            for (int i = 0; i < clicks.size(); i++) {
                wire(clicks.keyAt(i), clicks.valueAt(i));
            }
            // If the dialog already exists, the new content replaces the old one on it.
            if (dialog != null) {
                dialog.setContentView(contentView);
            }
            return (B) this;
        }

        public B setLayout(@LayoutRes int layoutId) {
            return setContentView(layoutId);
        }

        public B setLayoutId(@LayoutRes int layoutId) {
            return setContentView(layoutId);
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            applyWindow();
            return (B) this;
        }

        public B setAnimStyle(@StyleRes int style) {
            this.animStyle = style;
            applyWindow();
            return (B) this;
        }

        public B setAnimations(@StyleRes int style) {
            return setAnimStyle(style);
        }

        /** Height as a percentage of the screen height. */
        public B setHeight(int percent) {
            this.heightPercent = percent;
            applyWindow();
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            if (dialog != null) {
                dialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        public <V extends View> B setOnClickListener(@IdRes int id, OnViewClick<V> listener) {
            clicks.put(id, listener);
            // wire does nothing while no content exists; in that case the loop in setContentView
            // attaches the stored listener later.
            wire(id, listener);
            return (B) this;
        }

        public <V extends View> B setClickListener(@IdRes int id, OnViewClick<V> listener) {
            return setOnClickListener(id, listener);
        }

        public <V extends View> B setOnClick(@IdRes int id, OnViewClick<V> listener) {
            return setOnClickListener(id, listener);
        }

        private <V extends View> void wire(int id, OnViewClick<V> listener) {
            if (contentView == null) {
                return;
            }
            View view = contentView.findViewById(id);
            // An id missing from the layout is skipped without error, and the listener stays
            // stored for a later layout.
            if (view != null) {
                // The listener receives create(), which returns the existing dialog or builds it
                // on this first click if show was never called.
                view.setOnClickListener(v -> listener.onClick(create(), (V) v));
            }
        }

        /** A view of the content (null before setContentView). */
        public <V extends View> V findViewById(@IdRes int id) {
            return contentView == null ? null : (V) contentView.findViewById(id);
        }

        public View getContentView() {
            return contentView;
        }

        /** The dialog, made on first use. */
        public BottomDialog create() {
            // Only the first call builds the dialog from the current content, cancel flags and
            // window settings; later calls return the same instance.
            if (dialog == null) {
                dialog = new BottomDialog(context);
                if (contentView != null) {
                    dialog.setContentView(contentView);
                }
                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                applyWindow();
            }
            return dialog;
        }

        public BottomDialog show() {
            BottomDialog d = create();
            if (!d.isShowing()) {
                d.show();
                // Window settings are applied again once the dialog is on screen, after show has
                // done its own window setup.
                applyWindow();
            }
            return d;
        }

        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        private void applyWindow() {
            // Before create there is no window, so setters only record their values and create
            // applies them later.
            if (dialog == null || dialog.getWindow() == null) {
                return;
            }
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            if (animStyle != 0) {
                window.setWindowAnimations(animStyle);
            }
            // Example: heightPercent 60 on a 2000-pixel-high screen gives 1200 pixels; 0 or less
            // wraps the content.
            int height = heightPercent > 0
                    ? context.getResources().getDisplayMetrics().heightPixels * heightPercent / 100
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            // Centred dialogs take 85% of the screen width, so 1080 pixels give 918. Every other
            // gravity fills the width.
            int width = gravity == Gravity.CENTER
                    ? context.getResources().getDisplayMetrics().widthPixels * 85 / 100
                    : WindowManager.LayoutParams.MATCH_PARENT;
            window.setLayout(width, height);
        }
    }

    /** The same builder under its other name. */
    public static class Builder<B extends DialogBuilder<?>> extends DialogBuilder<B> {
        public Builder(Context context) {
            super(context);
        }
    }
}
