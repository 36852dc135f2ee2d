/*
 * Downloads an APK from ApkVersion.downUrl into a fixed file in the apk folder from FileHelper,
 * shows a full-width progress dialog, and opens the package installer when the download reports a
 * non-empty response. performDownload calls showDialog first because the progress, success and
 * error callbacks all use the dialog, bar and tvProgress fields that showDialog sets. The request
 * is kept in a field so the dialog's left text view can stop and cancel it.
 */
package com.pelronor.sipay.tool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.FileDownRequest;
import com.android.volley.utils.HttpService;
import com.pelronor.sipay.entity.ApkVersion;
import com.pelronor.yinhaipay.R;

import java.io.File;

/**
 * 下载并安装apk，显示下载进度对话框
 * 
 */
public class ApkDownloader {

	private Activity context;
	private Dialog dialog;
	private ProgressBar bar;
	private TextView tvProgress;
	private FileDownRequest request;

	public ApkDownloader(Activity context) {
		this.context = context;
	}

	public void performDownload(ApkVersion appVersion) {
		showDialog();
		final File saveFile = new File(FileHelper.getApkBaseFile(), FileHelper.APKNAME);
		request = new FileDownRequest(appVersion.downUrl,saveFile, new Response.ProgressListener() {
			
			@Override
			public void onProgress(int progress, int max) {
				bar.setProgress(progress);
				bar.setMax(max);
				// Whole-number percent: progress 512 of max 2048 gives 51200 / 2048 = 25, shown as
				// 25%.
				tvProgress.setText(progress * 100 / max + "%");
			}
		}, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// An empty response neither dismisses the dialog nor installs.
				if(!TextUtils.isEmpty(response)){
					dialog.dismiss();
					installApk(saveFile);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.dismiss();
				UIHelper.showErrorInfo(error, context);
			}
		});
		HttpService.getInstance(context).doPostRequest(request);
	}

	public void showDialog(){

		View dialogView = LayoutInflater.from(context).inflate(R.layout.platform_down_dialog, null);
		tvProgress = (TextView) dialogView.findViewById(R.id.tv_progress);
		TextView tvleft = (TextView) dialogView.findViewById(R.id.dialog_left_text);
		bar = (ProgressBar) dialogView.findViewById(R.id.down_bar_progress);

		tvleft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses the dialog, then stops the download and cancels the Volley request.
				// Until performDownload assigns request, taps do nothing.
				if (request != null) {
					dialog.dismiss();
					request.stopDown();
					request.cancel();
				}
			}
		});

		dialog = new Dialog(context, R.style.CusLoadingDialog);
		dialog.setContentView(dialogView);
		// The back key and outside touches can't close the dialog, so the user can stop the
		// download only through the left text view.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		// 设置窗口参数
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		// 取得窗口属性
		WindowManager windowManager = context.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		//对话框宽度与屏幕同宽
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Sets the dialog width to the full display width in pixels.
		lp.width = display.getWidth();

		// 设置属性
		dialogWindow.setAttributes(lp);

		dialog.show();

	}

	private void installApk(File saveFileApk) {
		if (saveFileApk.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + saveFileApk.toString()), "application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}
}
