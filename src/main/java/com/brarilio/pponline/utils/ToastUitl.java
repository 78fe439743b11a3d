/*
 * Shows toasts through the application context, so callers need no Activity. Plain-text toasts go
 * through initToast, which cancels the one held in toast so that a new message replaces it instead
 * of waiting behind it. showToastWithImg keeps a separate, reused toast2 and inflates its custom
 * layout afresh on each call.
 */
package com.brarilio.pponline.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarilio.pponline.R;
import com.brarilio.pponline.app.App;

public class ToastUitl {
    private static Toast toast; // This only for Toast.makeText(context, text, duration) ;
    private static Toast toast2; // This only for self-defined toast show 

    /**
     * Cancels the current toast before building a new one, so rapid calls show only the latest
     * text. The returned toast has not been shown yet.
     */
    private static Toast initToast(CharSequence text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(App.getInstance(), text, duration);
        } else {
            toast.cancel();
            toast = Toast.makeText(App.getInstance(), text, duration);
        }
        return toast;
    }

    public static void showShort(CharSequence message) {
        initToast(message, Toast.LENGTH_SHORT).show();
    }
    /**
     * The int overloads read the argument as a string resource id, not a number to print.
     */
    public static void showShort(int message) {
        CharSequence text = App.getInstance().getResources().getText(message);
        initToast(text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(CharSequence message) {
        initToast(message, Toast.LENGTH_LONG).show();
    }
    public static void showLong(int message) {
        CharSequence text = App.getInstance().getResources().getText(message);
        initToast(text, Toast.LENGTH_LONG).show();
    }

    public static void show(CharSequence message, int duration) {
        initToast(message, duration).show();
    }

    /**
     * Only this overload looks up the text through the caller's context, and the toast itself
     * still uses the application.
     */
    public static void show(Context context, int message, int duration) {
        CharSequence text = context.getResources().getText(message);
        initToast(text, duration).show();
    }

    /**
     *
     * @param s 显示的文本内容
     * @param resId toast中间图片的 资源Id
     */
    public static Toast showToastWithImg(String s,int resId){
        if(toast2==null){
            toast2 = new Toast(App.getInstance());
        }
        // Each call inflates a new view and sets it on the shared toast2, replacing the previous
        // text and image.
        View view = LayoutInflater.from(App.getInstance()).inflate(R.layout.toast_custom, null);
        TextView textView = (TextView) view.findViewById(R.id.toast_custom_tv);
        textView.setText(TextUtils.isEmpty(s)?"":s);
        ImageView imageView = (ImageView) view.findViewById(R.id.toast_custom_iv);
        // A positive resId shows the image. Zero or less hides it with GONE, so the layout shrinks
        // to text only.
        if(resId>0){
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(resId);
        }else{
            imageView.setVisibility(View.GONE);
        }
        toast2.setView(view);
        toast2.setGravity(Gravity.CENTER,0,0);
        toast2.show();
        return toast2;
    }
}
