/*
 * Shows a permission prompt from a fixed layout, with chained setters for the title and body and a
 * DialogClick callback for its two buttons. The constructor inflates the layout and binds the
 * views, so setTitle and setContent work before show(). onCreate, which runs on first show,
 * attaches that view and turns off cancel. Each button dismisses the dialog first and then
 * notifies the callback, if one is set.
 */
package com.fenvolin.common.utils.permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.common.R;

/**
 * 自定义主题对话框
 */
public class PermissionCornerDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = PermissionCornerDialog.class.getSimpleName();
    private View mContentView;
    private DialogClick mDialogClick;
    private TextView tvTitle, tvContent, tvCancel, tvOk;

    public PermissionCornerDialog setTitle(String title) {
        // Wraps the given name in a fixed sentence, so "相机" becomes "允许获取相机权限"; callers pass only
        // the permission name.
        tvTitle.setText(String.format("允许获取%s权限", title));
        return this;
    }

    public PermissionCornerDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public PermissionCornerDialog setDialogClick(DialogClick mDialogClick) {
        this.mDialogClick = mDialogClick;
        return this;
    }

    public PermissionCornerDialog(Context context) {
        super(context, R.style.RoundCornerDialogStyle);
        mContentView = LayoutInflater.from(context).inflate(R.layout.permission_dialogsingle_title_with_two_btns, null);
        initView(mContentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mContentView);
        // With cancel off, the back key does not close the dialog, so a user can close it only
        // with the two buttons.
        setCancelable(false);
    }

    public View getContentView() {
        return mContentView;
    }

    private void initView(View mContentView) {
        tvTitle = mContentView.findViewById(R.id.tv_title);
        tvContent = mContentView.findViewById(R.id.tv_content);
        tvCancel = mContentView.findViewById(R.id.tv_cancel);
        tvOk = mContentView.findViewById(R.id.tv_ok);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismissal comes before the callback on both branches, so a callback that shows another
        // dialog runs after this one is closing.
        if (id == R.id.tv_cancel) {
            dismiss();
            if (mDialogClick != null) {
                mDialogClick.onCancel();
            }
        } else if (id == R.id.tv_ok) {
            dismiss();
            if (mDialogClick != null) {
                mDialogClick.clickOk(PermissionCornerDialog.this);
            }
        }
    }

    //dialog的按钮点击事件回调
    public interface DialogClick {
        void clickOk(Dialog dialog);

        /**
         * The empty default lets a caller implement only clickOk when cancel needs no handling.
         */
        default void onCancel() {
        }

    }
}
