/*
 * Fragment that can put off building its real view until the page is shown. With setLazy(true),
 * onCreateView keeps the inflater, container and saved state and returns an empty placeholder. The
 * first time the fragment becomes visible, replaceLazyView builds the real view through
 * PermissionRequestFragment.onCreateView and puts it in the placeholder's slot in the parent. It
 * then writes that view into Fragment's private view fields through reflection and calls
 * onViewCreated. When not lazy, the real view is built at once.
 */
package com.velronex.common.basic;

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

/**
 * 延迟加载Fragment
 */
public abstract class LazyLoadable extends PermissionRequestFragment {


    //为true时延迟创建真正的view
    private boolean lazy = false;

    //真正的view
    private View contentView;

    //占位view
    private View lazyRootView;

    private LayoutInflater layoutInflater;
    private ViewGroup container;
    private Bundle savedState;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Non-lazy path: build the content immediately and detach it from any earlier parent
        // before handing it back.
        if (!isLazy()) {
            contentView = createContentView(inflater, container, savedInstanceState);
            return detachFromParent(contentView);
        }

        //重复创建，先移除自身
        if (contentView != null) {
            return detachFromParent(contentView);
        }

        this.layoutInflater = inflater;
        this.container = container;
        this.savedState = savedInstanceState;

        // Without a container no placeholder is made, and replaceLazyView then does nothing
        // because lazyRootView stays null.
        if (container == null) {
            return null;
        }

        if (lazyRootView == null) {
            lazyRootView = createPlaceholderView(inflater, container, savedInstanceState);
        }
        return detachFromParent(lazyRootView);
    }

    /**
     * 若已经绘制，先移除自身
     *
     * @param view 需要移动自身的view
     * @return 返回自身
     */
    private View detachFromParent(View view) {
        // A cached view may still be attached to the container it had earlier; it is removed first
        // because adding a view that already has a parent throws.
        ViewGroup parent = view == null ? null : (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            dispatchLazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        // The framework passes true here when the fragment is hidden, so loading is triggered on
        // false, when it is shown again.
        if (!isVisibleToUser) {
            dispatchLazyLoad();
        }
    }

    private void dispatchLazyLoad() {
        replaceLazyView();
    }

    /**
     * 替换放置
     */
    public void replaceLazyView() {
        if (isLazy()) {
            // Acts at most once: after the swap, contentView is non-null.
            if (contentView == null && lazyRootView != null) {
                contentView = createContentView(layoutInflater, container, savedState);
                if (contentView != null) {
                    // contentView is assigned before this parent check, so if the placeholder is
                    // not attached to a ViewGroup yet, the swap is not retried later; the next
                    // onCreateView returns contentView directly.
                    ViewParent parent = lazyRootView.getParent();
                    if (parent instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) parent;
                        // Reusing the placeholder's index keeps the real view in the same position
                        // among its siblings.
                        int index = viewGroup.indexOfChild(lazyRootView);
                        viewGroup.removeViewAt(index);
                        viewGroup.addView(contentView, index);
                        // Writes mView and mInnerView so that getView() returns the real view
                        // instead of the placeholder. A field that does not exist is logged and
                        // skipped.
                        bindFragmentView(contentView);
                        // Called here because the framework already called onViewCreated with the
                        // placeholder; this lets subclass setup run against the real view.
                        onViewCreated(contentView, savedState);
                    }
                }
            }
        }
    }

    /**
     * 占位子view
     */
    public View createPlaceholderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // container is never null here because onCreateView returns before this call when there is
        // no container.
        return new FrameLayout(container.getContext());
    }

    /**
     * 在 PlaceholderView 的父控件上真实绘制的View
     */
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // By default the real view is the cached layout-id view from PermissionRequestFragment.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void bindFragmentView(View view) {
        setFieldValue(Fragment.class, view, "mView");
        setFieldValue(Fragment.class, view, "mInnerView");
    }

    private void setFieldValue(Class clazz, View view, String fieldName) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            if (field != null) {
                field.setAccessible(true);
                try {
                    field.set(this, view);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public boolean isLazy() {
        return lazy;
    }

    /**
     * Takes effect only if set before onCreateView runs.
     */
    public void setLazy(boolean lazy) {
        this.lazy = lazy;
    }

    public boolean isViewCreated() {
        return contentView != null;
    }
}
