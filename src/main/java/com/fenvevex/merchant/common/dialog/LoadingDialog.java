/*
 * Modal progress dialog with a message and a looping animation. show() builds the dialog, stores
 * the message and layout in static fields, and starts it. onCreate then inflates the layout and
 * sets the text, and onWindowFocusChanged starts the animation.
 */
package com.fenvevex.merchant.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.park.merchant.R;

public class LoadingDialog extends Dialog {

    private TextView titleView;

    /**
     * Static, so every instance shares it. show() writes it before dialog.show(), and that first
     * show is what runs onCreate to read it.
     */
    private static String message;
    private static int layoutRes;
    private Context context;

    public LoadingDialog(Context context) {
        this(context, R.style.LoadingDialog);
        this.context =context;
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static LoadingDialog show(Context context, CharSequence title, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context);
        message = title.toString();
        layoutRes = R.layout.progress_anim_dialog;
        dialog.setCancelable(cancelable);
        // A touch outside never cancels; the back key cancels only when cancelable is true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(layoutRes);
        titleView = (TextView) findViewById(R.id.loading_title);
        titleView.setText(message);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ImageView imageView = (ImageView) findViewById(R.id.anim_carrier);
        // context is set by the one-argument constructor, which is the one show() uses.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.animation);
        imageView.startAnimation(animation);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
