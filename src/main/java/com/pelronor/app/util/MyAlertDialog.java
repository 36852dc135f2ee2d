/*
 * Wraps an AlertDialog with a custom layout holding a message view and two buttons, and shows it
 * as soon as it is constructed. showDialog fills in the message and both button labels, then sends
 * button clicks either to a MyAlertDialogListener or, through this class's own onClick, to a
 * MyListener that receives 1 or 0. dismiss closes the underlying dialog.
 */
package com.pelronor.app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelronor.yinhaipay.R;

public class MyAlertDialog implements View.OnClickListener {
    private TextView tiltle;
    private Button positiveButton;
    private Button negativeButton;
    private Window window;
    private AlertDialog dialog;
    private MyListener myListener;
    /**
     * Labels are read only when showDialog runs, so the setters must be called before it; a later
     * change does not relabel buttons already shown.
     */
    private String positiveStr = "确定";
    private String negativeStr = "取消";

    public MyAlertDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
        // show() must come before setContentView: AlertDialog builds its own content when first
        // shown, and setting the layout afterwards replaces it. init() must follow, because the
        // buttons exist only once this layout is set.
        dialog.show();
        window = dialog.getWindow();
        window.setContentView(R.layout.myalertdialog_layout);
        init();
    }

    /**
     * The given listener maps the button and dismisses its own dialog, so this object's onClick is
     * not involved on this path.
     */
    public void showDialog(String msg, MyAlertDialogListener lis) {
        tiltle.setText(msg);
        positiveButton.setText(getPositiveStr());
        negativeButton.setText(getNegativeStr());
        positiveButton.setOnClickListener(lis);
        negativeButton.setOnClickListener(lis);
    }

    public void showDialog(String msg, MyListener lis) {
        // Kept so onClick can forward to it; both buttons report to this object.
        myListener = lis;
        tiltle.setText(msg);
        positiveButton.setText(getPositiveStr());
        negativeButton.setText(getNegativeStr());
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void init() {
        tiltle = (TextView) window.findViewById(R.id.my_dialog_title);
        positiveButton = (Button) window.findViewById(R.id.positiveButton);
        negativeButton = (Button) window.findViewById(R.id.negativeButton);
    }

    public String getPositiveStr() {
        return positiveStr;
    }

    public void setPositiveStr(String positiveStr) {
        this.positiveStr = positiveStr;
    }

    public String getNegativeStr() {
        return negativeStr;
    }

    public void setNegativeStr(String negativeStr) {
        this.negativeStr = negativeStr;
    }

    /**
     * Implementers also inherit onClick from View.OnClickListener, but this class only ever calls
     * click(int) on them.
     */
    public static interface MyListener extends View.OnClickListener {

        /**
         * int index 1 为确定按钮，0 为取消按钮
         */
        void click(int index);
    }

    /**
     * Maps the clicked button to 1 for the positive button and 0 otherwise, hands it to the
     * MyListener that showDialog set, then dismisses.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any view id other than the positive button leaves flag at 0, the same as the negative
        // button.
        int flag = 0;
        switch (id) {
            case R.id.positiveButton:
                flag = 1;
                break;
            case R.id.negativeButton:
                flag = 0;
                break;
        }
        // click runs before dismiss, so the listener is called while the dialog is still open.
        myListener.click(flag);
        dialog.dismiss();
    }

}
