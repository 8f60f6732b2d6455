/*
 * Adapts BaseImageUploader to ImageUploader: doUpload hands the local paths over and registers
 * this object for the callbacks. A null result, an error or a cancel is first offered to the
 * optional listener. A toast appears only when there is no listener or the listener returns false.
 * Successful URLs are delivered on the UI thread.
 */
package com.syroren.cn.common.helper.upload;

import android.app.Activity;

import com.velronex.common.basic.tabs.BaseImageUploader;
import com.velronex.common.util.ExceptionUtils;
import com.velronex.common.util.ToastUtils;

import java.util.List;

public class ImageUploadTask extends BaseImageUploader implements ImageUploader.UploadListener {

	public ImageUploadTask(Activity activity) {
		super(activity);
	}

	public ImageUploadTask(Activity activity, boolean directUpload) {
		super(activity, directUpload);
	}

	@Override
	protected void doUpload() {
		ImageUploader.upload(activity, localPaths, this);
	}

	@Override
	public void onSuccess(final List<String> urls) {
		if (urls==null) {
			if (listener == null || !listener.handleError(new Throwable("上传图片返回结果为空"))) {
				ToastUtils.show(activity, "网络传输出错，请重试");
			}
			return;
		}

		// runOnUiThread runs the Runnable at once on the UI thread, or posts it there from any
		// other thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				deliverResult(urls);
			}
		});
	}

	@Override
	public void onError(Throwable error, String message) {
		if (listener == null || !listener.handleError(error)) {
			ToastUtils.show(activity, "上传图片失败，请重试");
		}
		// Runs even when the listener handled the error.
		ExceptionUtils.handleError(activity, error);
	}

	@Override
	public void onCancel() {
		if (listener == null || !listener.handleCancel()) {
			ToastUtils.show(activity, "取消上传");
		}
	}
}
