/*
 * Base callback for one network request: it may show a waiting dialog while the request runs, then
 * sends the reply to onSuccess or onFailure and turns error codes into alert dialogs and toasts.
 * Callers pass a parsed result to onResponse or an error to onErrorResponse. Both first dismiss
 * the dialog, so it lives from construction until the first of these calls. postQuiltly suppresses
 * the waiting dialog and every alert, but not the toasts raised by onFailure. The context is held
 * weakly, so each helper re-reads it and shows nothing once it has been collected.
 */
package com.fenvolin.busride.busline.core.net;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.widget.NoticeDialog;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.DialogWaiting;

import java.lang.ref.WeakReference;

public abstract class NetResponseListener {
    /**
     * Held weakly so a pending request does not keep an Activity alive; getContext returns null
     * after collection.
     */
    protected WeakReference<Context> mContext;
    protected boolean postQuiltly;

    private DialogWaiting waiting;

    public NetResponseListener(Context context) {
        this(context, false);
    }

    public NetResponseListener(Context context, boolean postQuiltly) {
        // Assigned before the dialog check because isFinishing reads the context through this
        // reference.
        mContext = new WeakReference<Context>(context);
        this.postQuiltly = postQuiltly;
        if (!postQuiltly && context instanceof Activity && !isFinishing()) {
            waiting = DialogWaiting.show(context);
        }
    }

    /**
     * 默认的失败执行方法
     */
    public void onErrorResponse(NetResponseError error) {
        dismissDialog();
        if (!postQuiltly) {
            // 11: 超时, 12: 网络不可用, 13: JSON 解析错误
            switch (error.getErrorCode()) {
                case 11:
                    showAlertDialog(NetError.NET_TIMEOUT);
                    break;
                case 12:
                    showAlertDialog(NetError.NET_DISABLED);
                    break;
                case 13:
                    showAlertDialog(NetError.JSON_ERROR);
                    break;
                default: {
                    showAlertDialog(NetError.NET_ERROR);
                    break;
                }
            }
        }
        // Runs in quiet and loud mode alike, so a code 12 error in loud mode shows the
        // NET_DISABLED alert and then the net_disabled toast.
        onFailure(error, null);
    }

    /**
     * True only for code 12; a null error counts as no network problem.
     */
    protected static boolean isNetworkProblem(NetResponseError error) {
        return error != null && error.getErrorCode() == 12;
    }

    /**
     * 默认的成功执行方法
     */
    public void onResponse(NetResponseResult response) {
        dismissDialog();
        if (response != null && response.isSuccess()) {
            onSuccess(response);
        } else {
            // A reply that parsed but did not succeed reaches onFailure as code 13 with the
            // server's description. A null reply also uses code 13, but with the not_conn_service
            // text, or null when the context is gone.
            if (response != null) {
                onFailure(new NetResponseError(new Exception(), 13),
                        response.getError());
            } else {
                Context context = getContext();
                onFailure(new NetResponseError(new Exception(), 13), context == null ? null
                        : context.getResources().getString(R.string.not_conn_service));
            }
        }
    }

    /**
     * The base version ignores message and picks the toast by error code alone; an override
     * receives the text. With no live context nothing is shown.
     */
    protected void onFailure(NetResponseError error, String message) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        switch (error.getErrorCode()) {
            case 11:
                ToastUtils.showShortToast(context.getResources().getString(R.string.net_error));
                break;
            case 12:
                ToastUtils.showShortToast(context.getResources().getString(R.string.net_disabled));
                break;
            case 13:
                ToastUtils.showShortToast(context.getResources().getString(R.string.json_error));
                break;
            default:
                ToastUtils.showShortToast(context.getResources().getString(R.string.not_conn_service));
                break;
        }
    }

    protected abstract void onSuccess(NetResponseResult response);

    /**
     * 单个方法中断处理
     */
    public void cancel() {
    }

    protected Context getContext() {
        return mContext.get();
    }

    protected void dismissDialog() {
        if (waiting != null) {
            waiting.dismiss();
        }
    }

    /**
     * A context that has been collected or is not an Activity counts as finishing, so no dialog is
     * shown for it.
     */
    private boolean isFinishing() {
        Context c = getContext();
        return !(c instanceof Activity) || ((Activity) c).isFinishing();
    }

    protected void alertJsonException() {
        Context context = getContext();
        if (!postQuiltly && !isFinishing()) {
            NoticeDialog.show(context, NetError.JSON_ERROR);
        }
    }

    protected void alertJsonException(DialogInterface.OnClickListener listener) {
        Context context = getContext();
        if (!postQuiltly && !isFinishing()) {
            NoticeDialog.alert(context, NetError.JSON_ERROR, listener);
        }
    }

    protected void showAlertDialog(String message) {
        if (!postQuiltly && getContext() instanceof Activity && !isFinishing()) {
            NoticeDialog.alert(getContext(), message);
        }
    }

    protected void showAlertDialog(String message, DialogInterface.OnClickListener listener) {
        if (!postQuiltly && !isFinishing()) {
            NoticeDialog.alert(getContext(), message, listener);
        }
    }

}
