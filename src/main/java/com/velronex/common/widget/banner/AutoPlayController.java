/*
 * Advances a BannerView's ViewPager by one page on a timer. It posts a Runnable on the banner, and
 * the Runnable reposts itself after each interval until stopped. The banner is held weakly, so
 * once it is collected, start, stop and the task do nothing. Touches pause playback on press and
 * resume it on release, but only after start() has been called once.
 */
package com.velronex.common.widget.banner;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewParent;

import java.lang.ref.WeakReference;

public class AutoPlayController implements AutoPlayer {
	private final WeakReference<BannerView> bannerRef;
	private Runnable playTask;
	private boolean running;
	private long intervalMillis;
	private boolean started;

	public AutoPlayController(BannerView bannerView, long interval) {
		bannerRef = new WeakReference<>(bannerView);
		this.intervalMillis = interval;

		playTask = new Runnable() {
			@Override public void run() {
				// This running check stops a task that was already dequeued when stop() ran. The
				// task reschedules itself only while running.
				if (isRunning()) {
					BannerView banner = bannerRef.get();
					if (banner != null) {
						ViewPager viewPager = banner.getViewPager();
						if (viewPager != null) {
							ViewParent parent = banner.getParent();
							if (parent != null && parent.isLayoutRequested()) parent.requestLayout();
							int startPos = viewPager.getCurrentItem();
							int endPos = startPos + 1;
							viewPager.setCurrentItem(endPos);
							setPageRange(startPos, endPos);
							banner.postDelayed(playTask, intervalMillis);
						}
					}
				}
			}
		};
	}

	@Override public void start() {
		// Stopping first removes any pending task, so two copies never post on the same banner.
		if (isRunning()) stop();
		BannerView banner = bannerRef.get();
		if (banner != null) {
			started = true;
			setRunning(true);
			banner.postDelayed(playTask, intervalMillis);
		}
	}

	@Override public void stop() {
		BannerView banner = bannerRef.get();
		if (banner != null) {
			setRunning(false);
			banner.removeCallbacks(playTask);
		}
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public long getInterval() {
		return intervalMillis;
	}

	public void setInterval(long interval) {
		this.intervalMillis = interval;
	}

	@Override public void setPageRange(int start, int end) {
	}

	@Override public void onTouch(MotionEvent ev) {
		int action = ev.getAction();
		// stop() leaves started set, so once playback has been started, every release resumes it.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
			// 开始滑动start
			if (started) start();
		} else if (action == MotionEvent.ACTION_DOWN) {
			// 停止滑动stop
			if (started) stop();
		}
	}
}
