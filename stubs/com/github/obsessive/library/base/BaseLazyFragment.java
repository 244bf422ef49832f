// Stand-in for the base-class library's BaseLazyFragment, which no registry serves.
package com.github.obsessive.library.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.github.obsessive.library.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

/**
 * Inflates and injects the fragment's layout, then tells it when the user first sees it, sees it
 * again and stops seeing it (a pager's visible hint while resumed, or resume and pause while
 * visible). EventCenter events reach it on the main thread while its view exists.
 */
public abstract class BaseLazyFragment extends Fragment {

    private StatusViewHelper mStatusView;
    private boolean mSeen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout sits in a frame of its own, so that even its root can make way for the
        // loading and error views.
        FrameLayout frame = new FrameLayout(inflater.getContext());
        inflater.inflate(getContentViewLayoutID(), frame, true);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        initViewsAndEvents();
    }

    @Override
    public void onDestroyView() {
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        mStatusView = null;
        super.onDestroyView();
    }

    // A pager sets the hint before the fragment has a view as well; only a resumed fragment acts
    // on it, and one that is not resumed yet is told in onResume.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            if (isVisibleToUser) {
                userVisible();
            } else {
                onUserInvisible();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            userVisible();
        }
    }

    @Override
    public void onPause() {
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
        super.onPause();
    }

    private void userVisible() {
        if (mSeen) {
            onUserVisible();
        } else {
            mSeen = true;
            onFirstUserVisible();
        }
    }

    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }

    protected void readyGo(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    /**
     * May be called from any thread; the toast is shown on the main thread.
     */
    protected void showToast(final String msg) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void toggleShowLoading(boolean toggle, String msg) {
        StatusViewHelper status = statusView();
        if (status != null) {
            status.toggleLoading(toggle, msg);
        }
    }

    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        StatusViewHelper status = statusView();
        if (status != null) {
            status.toggleError(toggle, msg, onClickListener);
        }
    }

    private StatusViewHelper statusView() {
        if (mStatusView == null && getLoadingTargetView() != null) {
            mStatusView = new StatusViewHelper(getLoadingTargetView());
        }
        return mStatusView;
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    /** The view that the loading and error views replace; null when the fragment has none. */
    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    protected abstract void onEventComming(EventCenter eventCenter);

    protected abstract boolean isBindEventBusHere();
}
