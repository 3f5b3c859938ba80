// Stand-in for the ad service: the plain views its built-in ads show.
package com.opos.mobad.service;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdViews {

    /** The ad's picture, title and description; a close mark when onClose is given. */
    public static View build(Context context, Inventory.Entry entry, View.OnClickListener onClick,
                             View.OnClickListener onClose) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        if (entry.bitmap != null) {
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            image.setImageBitmap(entry.bitmap);
            column.addView(image);
        }
        TextView title = new TextView(context);
        title.setText(entry.title);
        column.addView(title);
        TextView desc = new TextView(context);
        desc.setText(entry.desc);
        column.addView(desc);
        root.addView(column);
        root.setOnClickListener(onClick);
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("\u00d7");
            close.setContentDescription("close");
            close.setOnClickListener(onClose);
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return root;
    }

    /** Runs the action once, when the view is attached to a window (at once if it is). */
    public static void whenShown(View view, final Runnable action) {
        if (view.isAttachedToWindow()) {
            action.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
