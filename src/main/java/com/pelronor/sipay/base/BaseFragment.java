/*
 * Base for support-library fragments that defers the first data load until the page is visible.
 * onCreateView calls the subclass's initialize, which must call setContentView, because the stored
 * layout id is inflated right after it. onActivityCreated then saves the host activity and its
 * application context, runs findViews on the inflated view and initListener, and marks the view as
 * created. setUserVisibleHint calls handleFrgmentVisiable when the page becomes visible while the
 * first load is still pending.
 */
package com.pelronor.sipay.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.pelronor.yinhaipay.R;

/**
 * 抽象fragment类
 *
 */
public abstract class BaseFragment extends Fragment {
    /**
     * 加载页面ID
     */
    private int viewId;
    // 上下文
    protected Context context = null;
    // Activity
    protected Activity activity = null;
    // 请求接口
    protected Request gsonRequest;

    /**
     * closeLoadingDialog dismisses whatever dialog is stored here; this class never assigns it.
     */
    protected Dialog loadDialog;

    // 是否要执行第一次加载操
    protected boolean isFirstLoad = true;
    // 第一次加载数据是否成功
    protected boolean isFirstLoadSuccess = false;
    // fragment 视图是否已创建
    protected boolean isFragmentCreate = false;

    /**
     * 初始化成员变量
     *
     */
    protected abstract void initialize();

    /**
     * 查找控件
     *
     */
    protected abstract void findViews(View view);

    /**
     * 初始化监听控件
     *
     */
    protected abstract void initListener();


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 保存宿主 Activity 及其上下文
        activity = getActivity();
        context = activity.getApplicationContext();
        // getView() returns the view that onCreateView inflated, so findViews works on that
        // layout.
        findViews(getView());
        initListener();
        // Set only after views and listeners are ready; this class never resets it.
        isFragmentCreate = true;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Neither load flag is changed here, so handleFrgmentVisiable runs on every visible hint
        // until a subclass sets isFirstLoadSuccess or clears isFirstLoad.
        super.setUserVisibleHint(isVisibleToUser);
        // 获得焦点是加载第一数据
        if (isVisibleToUser && isFirstLoad && !isFirstLoadSuccess) {
            // A hint can arrive before the fragment is attached; the load is then skipped and runs
            // on a later visible hint instead.
            if (getActivity() == null) {
                return;
            }
            // 处理获得焦点界面
            handleFrgmentVisiable();
            return;
        }
    }

    /***
     * 需要子类重写
     */
    protected void handleFrgmentVisiable() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        initialize();
        return initializeView(inflater, container);
    }

    protected void setContentView(int layoutId) {
        this.viewId = layoutId;
    }

    private View initializeView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(viewId, container, false);
    }

    /**
     * Empty hook; nothing in this class calls it.
     */
    protected void getIntentData(Bundle bundle) {

    }

    protected Dialog getLoadingDialog() {
        return getLoadingDialog("数据加载中...");
    }

    /**
     * 获取加载 dialog
     *
     * @param message
     * @return dialog
     */
    protected Dialog getLoadingDialog(String message) {
        // getActivity() must be non-null, so this works only while the fragment is attached.
        View menuView = View.inflate(this.getActivity()
                        .getApplicationContext(), R.layout.platform_dialog,
                null);
        final TextView tv = (TextView) menuView
                .findViewById(R.id.cus_dialog_text);
        tv.setText(message);
        final Dialog dialog = new Dialog(this.getActivity(),
                R.style.CusLoadingDialog);

        // Dismissing runs no extra logic; unlike the activity version, gsonRequest is not
        // cancelled here.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        dialog.setContentView(menuView);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    protected void closeLoadingDialog() {
        if (loadDialog != null)
            if (loadDialog.isShowing())
                loadDialog.dismiss();
    }

}
