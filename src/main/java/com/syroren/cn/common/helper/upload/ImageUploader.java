/*
 * Uploads one local image as the multipart field "file" with the rule "avatar", showing a progress
 * dialog. A main-looper Handler receives the WHAT_PROGRESS messages that ProgressRequestBody sends
 * and updates the dialog text. The static counters are reset at each call and totalBytes is set to
 * the file size. On success the single returned URL is wrapped in a list. A failure or a missing
 * file dismisses the dialog and reports onError. A null path list does nothing, and no callback is
 * made.
 */
package com.syroren.cn.common.helper.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syroren.cn.R;
import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.module.user.bean.UpLoadImageBean;
import com.velronex.common.network.subscriber.SimpleSubscriber;
import com.velronex.common.util.ProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImageUploader {

	// Byte counters read and updated by ProgressRequestBody to compute the progress
	public static long totalBytes = 0;
	public static long uploadedBytes = 0;

	public static void upload(final Context context, final List<String> paths, final UploadListener listener) {
		// The counters are static and carry over between calls, so each upload starts them from
		// zero.
		uploadedBytes = 0;
		totalBytes = 0;
		if (paths != null) {
			final ProgressDialog dialog = new ProgressDialog(context, R.style.Dialog);
			dialog.show();
			dialog.updateProgress("正在上传 0%", 0);

			final Handler handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case ProgressRequestBody.WHAT_PROGRESS:
							// Zero is skipped because the dialog already shows 0%.
							if (msg.arg1 > 0)
								dialog.updateProgress("正在上传 " + msg.arg1 + "%", msg.arg1);
							break;
					}
				}
			};
			// Only the first path is uploaded
			File file = new File(paths.get(0));
			// totalBytes is the denominator for the percentage in ProgressRequestBody.
			totalBytes = file.length();
			if (file.exists()) {
				RequestBody requestBody = new ProgressRequestBody(file, handler);
				MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
				ApiManager.getService().uploadImageWithRule("avatar", part).compose(ApiManager.<UpLoadImageBean>getResponseTransformer())
						.subscribe(new SimpleSubscriber<UpLoadImageBean>(context) {
							@Override
							public void onSuccess(UpLoadImageBean bean) {
								super.onSuccess(bean);
								dialog.dismiss();
								// A null bean only closes the dialog, and the listener is not
								// called.
								if (bean != null) {
									ArrayList<String> urls = new ArrayList<>();
									urls.add(bean.getUrl());
									listener.onSuccess(urls);
								}
							}

							@Override
							public void onFailure(Throwable e) {
								super.onFailure(e);
								dialog.dismiss();
								listener.onError(e, e.getMessage());
							}
						});
			} else {
				dialog.dismiss();
				// The file path is used as both the exception message and the error message.
				listener.onError(new java.io.FileNotFoundException(file.getPath()), file.getPath());
			}
		}
	}

	public interface UploadListener {
		void onSuccess(List<String> urls);

		void onError(Throwable error, String message);

		void onCancel();
	}
}
