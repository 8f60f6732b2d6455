/*
 * Generic row holder that finds child views of one item view by id and caches them, so the setters
 * look up each child only once. Each setter gets its view through findView, casts it to the widget
 * type it needs and returns the holder, so calls can be chained. An id of the wrong widget type
 * causes a ClassCastException, and an id not in the layout causes a NullPointerException when the
 * setter is used. HeaderFooterAdapter uses this holder to wrap its header and footer views.
 */
package com.app.common.widget.recycler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Provide convenient method to access holder's view
 */
public class CommonViewHolder extends RecyclerView.ViewHolder{

    /**
     * Used only to resolve color resource ids in setTextColorRes.
     */
    private Context context;
    /**
     * Cache of child views, keyed by view id.
     */
    private SparseArray<View> views;
    private View rootView;

    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        this.views = new SparseArray<>();
    }

    public static CommonViewHolder create(Context context, View itemView){
        return new CommonViewHolder(context, itemView);
    }

    /**
     * The parent supplies layout params but the view is not attached to it, as RecyclerView
     * expects of row views.
     */
    public static CommonViewHolder create(Context context, ViewGroup parent, int layoutId){
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonViewHolder(context, itemView);
    }

    public <T extends View> T findView(int id){
        View view = views.get(id);
        // On a cache miss, findViewById is called. A null result is stored too, so an id that is
        // not in the layout is searched again on every call.
        if(view == null){
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public View getRootView() {
        return rootView;
    }

    public CommonViewHolder setText(int id, String text){
        TextView tv = findView(id);
        tv.setText(text);
        return this;
    }

    public CommonViewHolder setImageResource(int id, int resId){
        ImageView iv = findView(id);
        iv.setImageResource(resId);
        return this;
    }

    public CommonViewHolder setImageBitmap(int id, Bitmap bm){
        ImageView iv = findView(id);
        iv.setImageBitmap(bm);
        return this;
    }

    public CommonViewHolder setImageDrawable(int id, Drawable drawable){
        ImageView iv = findView(id);
        iv.setImageDrawable(drawable);
        return this;
    }
    public CommonViewHolder setBackgroundColor(int id, int color){
        findView(id).setBackgroundColor(color);
        return this;
    }
    public CommonViewHolder setBackgroundResource(int id, int resId){
        findView(id).setBackgroundResource(resId);
        return this;
    }
    public CommonViewHolder setTextColor(int id, int color){
        ((TextView) findView(id)).setTextColor(color);
        return this;
    }
    /**
     * The color id is resolved through the context's resources each time this is called.
     */
    public CommonViewHolder setTextColorRes(int id, int colorRes){
        ((TextView) findView(id)).setTextColor(context.getResources().getColor(colorRes));
        return this;
    }

    @SuppressLint("NewApi")
    public CommonViewHolder setAlpha(int id, float alpha){
        // From API 11 on, the view has setAlpha. On older versions a zero-length animation with
        // fillAfter keeps the alpha after it ends; for example, 0.5 leaves the view half
        // transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findView(id).setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            findView(id).startAnimation(alphaAnimation);
        }
        return this;
    }

    public CommonViewHolder setVisible(int id, boolean visible){
        View view = findView(id);
        // Hiding uses GONE, so a hidden view takes up no space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
    public CommonViewHolder linkify(int id){
        TextView view = findView(id);
        // Linkify.ALL turns text matching any of the patterns Linkify knows into links.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }
    public CommonViewHolder setTypeface(Typeface typeface, int... ids){
        for(int id : ids){
            TextView view = findView(id);
            view.setTypeface(typeface);
            // The OR keeps the existing paint flags and adds subpixel text positioning.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }
    public CommonViewHolder setProgress(int id, int progress){
        ProgressBar pb = findView(id);
        pb.setProgress(progress);
        return this;
    }

    public CommonViewHolder setProgress(int id, int progress, int max){
        ProgressBar pb = findView(id);
        // The max is set before the progress because ProgressBar clamps progress to its current
        // max. For example, with max 100, setting progress 150 before max 200 would leave the
        // progress at 100.
        pb.setMax(max);
        pb.setProgress(progress);
        return this;
    }
    public CommonViewHolder setMax(int id, int max){
        ProgressBar pb = findView(id);
        pb.setMax(max);
        return this;
    }

    public CommonViewHolder setRating(int id, float rating){
        RatingBar pb = findView(id);
        pb.setRating(rating);
        return this;
    }
    public CommonViewHolder setRating(int id, float rating, int max){
        RatingBar pb = findView(id);
        // The max is set first here too, so the rating is applied against the new max.
        pb.setMax(max);
        pb.setRating(rating);
        return this;
    }

    public CommonViewHolder setTag(int id, Object tag){
        View view = findView(id);
        view.setTag(tag);
        return this;
    }

    /**
     * Stores the tag under a key, separately from the view's plain tag.
     */
    public CommonViewHolder setTag(int id, int key, Object tag){
        View view = findView(id);
        view.setTag(key, tag);
        return this;
    }

    public CommonViewHolder setChecked(int id, boolean checked){
        // Checkable is an interface, so any view that implements it can be used, such as a
        // CheckBox.
        Checkable view = findView(id);
        view.setChecked(checked);
        return this;
    }

    public CommonViewHolder setOnClickListener(int id, View.OnClickListener listener){
        View view = findView(id);
        view.setOnClickListener(listener);
        return this;
    }

    public CommonViewHolder setOnTouchListener(int id, View.OnTouchListener listener){
        View view = findView(id);
        view.setOnTouchListener(listener);
        return this;
    }

    public CommonViewHolder setOnLongClickListener(int id, View.OnLongClickListener listener){
        View view = findView(id);
        view.setOnLongClickListener(listener);
        return this;
    }
}
