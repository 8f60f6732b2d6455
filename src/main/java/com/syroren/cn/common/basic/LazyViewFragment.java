/*
 * Defers building a fragment's real view. When prepared is true, onCreateView stores the inflater,
 * container and saved state and returns a light placeholder. Later, swapInnerView builds the real
 * view from those stored arguments and puts it in the placeholder's slot in its parent. The swap
 * is triggered by a visibility hint, by unhiding, or by an outside caller. When prepared is false,
 * the real view is built at once. Every view returned is first detached from any old parent, so it
 * can be attached again when the fragment's view is recreated.
 */
package com.syroren.cn.common.basic;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

public abstract class LazyViewFragment extends BaseFragment {

    private boolean prepared;

    private View placeholderView;
    private View innerView;
    private LayoutInflater inflater;
    private ViewGroup container;
    private Bundle savedState;

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedState) {
        // setPrepared(true) must be called before onCreateView for the view to be deferred;
        // otherwise the real view is built at once, as in a plain fragment.
        if (!getPrepared()) {
            //立即加载
            this.innerView = createInnerView(inflater, container, savedState);
            return detachFromParent(innerView);
        }
        // A real view built earlier is reused instead of rebuilt on a later onCreateView call.
        if (innerView != null) {
            return detachFromParent(innerView);
        }
        this.inflater = inflater;
        this.container = container;
        this.savedState = savedState;
        // With no container there is nowhere to put a placeholder, so no view is returned, and
        // swapInnerView then does nothing because no placeholder exists.
        if (this.container == null) {
            return null;
        }
        if (placeholderView == null) {
            placeholderView = createPlaceholderView(inflater, container, savedState);
        }
        return detachFromParent(placeholderView);
    }

    /**
     * A view that still has a parent cannot be added to another one, so it is removed from its
     * current parent first; null passes straight through.
     */
    private View detachFromParent(View view) {
        ViewGroup parent = view == null ? null : (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    // 对用户可见时加载真实视图
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadIfVisible();
        }
    }

    // 显示时加载真实视图
    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadIfVisible();
        }
    }

    private void loadIfVisible() {
        swapInnerView();
    }

    public void swapInnerView() {
        // The real view is built at most once: this needs deferral on, no real view yet, and a
        // placeholder to replace.
        if (getPrepared() && innerView == null && placeholderView != null) {
            innerView = createInnerView(inflater, container, savedState);
            if (innerView != null) {
                ViewParent parent = placeholderView.getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup targetParent = (ViewGroup) parent;
                    // The real view takes the placeholder's exact index, so the order of siblings
                    // in the parent is unchanged.
                    int index = targetParent.indexOfChild(placeholderView);
                    targetParent.removeViewAt(index);
                    targetParent.addView(innerView, index);
                    // Fragment's private view fields are pointed at the real view so getView
                    // returns it; onViewCreated is then called by hand because the framework
                    // already called it with the placeholder.
                    replaceFragmentView(innerView);
                    onViewCreated(innerView, savedState);
                }
            }
        }
    }

    public View createPlaceholderView(LayoutInflater inflater, ViewGroup container,
            Bundle savedState) {
        return new FrameLayout(container.getContext());
    }

    public View createInnerView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        return super.onCreateView(inflater, container, savedState);
    }

    /**
     * 将新的innerView设置为fragment的mView，尝试将innerView设置为fragment的成员（v4包下）
     */
    private void replaceFragmentView(View newViewForSet) {
        setReflectiveField(Fragment.class, newViewForSet, "mView");
        setReflectiveField(Fragment.class, newViewForSet, "mInnerView");
    }

    /**
     * getDeclaredField looks only at the given class, not its subclasses or supertypes; a missing
     * field or denied access is printed and skipped, and that field keeps its old value.
     */
    private void setReflectiveField(Class fragmentClass, View newViewForSet, String fieldName) {
        try {
            Field field = fragmentClass.getDeclaredField(fieldName);
            if (field != null) {
                field.setAccessible(true);
                try {
                    field.set(this, newViewForSet);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public boolean getPrepared() {
        return this.prepared;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public boolean hasInnerView() {
        return innerView != null;
    }
}
