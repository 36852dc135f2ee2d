/*
 * Base for FragmentActivity screens. onCreate runs the subclass hooks initialize, findViews and
 * initListener in that order. It also provides a custom title bar whose left button calls the
 * overridable handleNavigationBack, loading dialogs that can cancel the shared gsonRequest when
 * dismissed, and a short toast helper. back(resultCode) returns a result to the caller and
 * finishes, and two helpers centre a dialog and stretch it to the screen width.
 */
package com.pelronor.sipay.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Request;
import com.pelronor.sipay.tool.UIHelper;
import com.pelronor.yinhaipay.R;

/**
 * 抽象acty类
 *
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Button btnLeft;
    protected ImageButton btnRight;
    protected TextView tvTitle;
    // 请求接口
    protected Request gsonRequest;

    /**
     * closeLoadingDialog dismisses whatever dialog is stored here; this class never assigns it.
     */
    protected Dialog loadDialog;

    protected abstract void findViews();

    protected abstract void initialize();

    protected abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialize runs before findViews, so it cannot use views that findViews looks up.
        initialize();
        findViews();
        initListener();
    }

    /**
     * 默认导航关闭功能
     *
     * @param centerText
     */
    protected final void setCustomTitleBar(String centerText) {
        // Passes zero ids and empty texts, so only the title text is set and the left button keeps
        // its default finish behaviour.
        setCustomTitleBar(0, "", 0, centerText, 0, "");
    }

    /**
     * 设置自定义标题
     *
     * @param leftDrawableRId  左键背景，默认为返回
     * @param leftText         左键文本
     * @param centerDrawableId 中间键背景
     * @param centerText       中间文本
     * @param rightDrawableId  右键背景
     * @param rightText        右键文本
     */
    protected final void setCustomTitleBar(int leftDrawableRId,
                                           String leftText, int centerDrawableId, String centerText,
                                           int rightDrawableId, String rightText) {

        // The custom title layout appears only if the subclass requested
        // Window.FEATURE_CUSTOM_TITLE before setting its content view; the lookups below depend on
        // that layout.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.platform_titlebar);
        btnLeft = (Button) findViewById(R.id.btn_left);

        btnRight = (ImageButton) findViewById(R.id.btn_right);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        // If the layout has no tv_title view, setting the title text is skipped.
        if (tvTitle != null) {
            tvTitle.setText(centerText);
        }

        // 设置监听
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleNavigationBack();
            }
        });
    }

    protected void handleNavigationBack() {
        finish();
    }

    protected Dialog getLoadingDialog() {
        return getLoadingDialog("数据加载中...");
    }

    protected Dialog getLoadingDialog(String message) {
        // By default, dismissing the dialog also cancels gsonRequest.
        return getLoadingDialog(message, true);
    }

    /**
     * 获取加载 dialog
     *
     * @param message
     * @param cacelRequest 请求是否可取消
     * @return dialog
     */
    protected Dialog getLoadingDialog(String message, final boolean cacelRequest) {
        View menuView = View.inflate(this.getApplicationContext(),
                R.layout.platform_dialog, null);
        final TextView tv = (TextView) menuView
                .findViewById(R.id.cus_dialog_text);
        tv.setText(message);
        final Dialog dialog = new Dialog(this, R.style.CusLoadingDialog);

        // gsonRequest is read when the dialog is dismissed, not when it is built. The request that
        // is current at that moment is cancelled only if cacelRequest is true and the request is
        // not already cancelled.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // 取消网络任务
                if (gsonRequest != null && !gsonRequest.isCanceled()
                        && cacelRequest)
                    gsonRequest.cancel();
            }
        });

        dialog.setContentView(menuView);
        // Outside taps do not close it. The back key still can, because cancelable stays at its
        // default of true, and that dismissal runs the cancel logic above.
        dialog.setCanceledOnTouchOutside(false);
        // Returned without being shown; the caller shows it and may store it in loadDialog.
        return dialog;
    }

    /**
     * 默认为短toast
     *
     * @param message
     */
    protected void showToast(String message) {
        UIHelper.showShortMeessage(message, getApplicationContext());
    }

    protected void closeLoadingDialog() {
        // Does nothing when no dialog is stored or when it is already hidden.
        if (loadDialog != null)
            if (loadDialog.isShowing())
                loadDialog.dismiss();
    }

    /**
     * 弹出支付控件后响应结果处理
     *
     * @param resultCode
     */
    protected void back(int resultCode) {
        // The caller reads the outcome from the payResultCode extra; the activity result itself is
        // always RESULT_OK.
        Intent data = new Intent();
        data.putExtra("payResultCode", resultCode);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 创建dialog
     *
     * @return
     */
    protected Dialog createBaseDialog() {
        // Uses the same CusLoadingDialog style as the loading dialog, but without any content view
        // or dismiss listener.
        final Dialog dialog = new Dialog(this, R.style.CusLoadingDialog);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度

        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Only the width changes, to the display width in pixels; the height stays at the window's
        // default.
        p.width = d.getWidth(); // 宽度设置为屏幕宽度

        // The changed attributes take effect only once they are written back to the window.
        dialogWindow.setAttributes(p);
        return dialog;
    }

    /**
     * 设置dialog的窗口属性
     *
     * @param dialog
     * @return
     */
    protected Dialog setDialogAttribute(Dialog dialog) {
        // Applies the same centring and full-width layout as createBaseDialog to a dialog the
        // caller built, and returns that same dialog so calls can be chained.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度

        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度

        dialogWindow.setAttributes(p);
        return dialog;
    }

}
