/*
 * Base click listener for MyAlertDialog's buttons: onClick turns the button id into 1 for positive
 * or 0 otherwise, passes it to the subclass's click, then dismisses the dialog given to the
 * constructor.
 */
package com.pelronor.app.util;

import android.view.View;

import com.pelronor.yinhaipay.R;

public abstract class MyAlertDialogListener implements View.OnClickListener {
    private MyAlertDialog dialog;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int flag = 0;
        switch (id) {
            case R.id.positiveButton:
                flag = 1;
                break;
            case R.id.negativeButton:
                flag = 0;
                break;
        }
        click(flag);
        dialog.dismiss();
    }

    public MyAlertDialogListener(MyAlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 按钮监听
     *
     * @param index 1 为确定按钮，0 为取消按钮
     */
    public abstract void click(int index);
}
