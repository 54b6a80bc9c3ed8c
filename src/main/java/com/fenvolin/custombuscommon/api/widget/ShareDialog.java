/*
 * Share sheet shown as a full-width, dimmed dialog anchored to the screen bottom, inflated from
 * the dialog_share layout. The constructor wires a cancel button and three share buttons. Each
 * share button calls onShareClickListener, then its own callback, then closes the dialog. The
 * listener is read at click time, so setmListener may be called any time before a tap. If no
 * listener is set, the share buttons just close the dialog.
 */
package com.fenvolin.custombuscommon.api.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.fenvolin.custombuscommon.api.ResourceIds;

public class ShareDialog extends Dialog {

    private View shareView;
    private ShareDialogClickListener listener;

    public ShareDialog(Context context) {
        super(context);


        shareView = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.dialog_share, null);

        setContentView(shareView);
        // A tap outside the sheet closes it, the same as the cancel button.
        setCanceledOnTouchOutside(true);
        // The window background is transparent, so only the inflated layout's own background shows
        // around the sheet.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.2f;// 设置屏幕阴影为 20%
        getWindow().setAttributes(lp);
        bindClickListeners(shareView);

    }

    public void setmListener(ShareDialogClickListener listener){
        this.listener = listener;
    }


    private void bindClickListeners(View view){

        // Cancel uses a plain listener, so it is not debounced, unlike the share buttons below.
        view.findViewById(ResourceIds.IdRes.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissNoAnimaltion();
            }
        });

        // Each share button gets its own MultiClickListener instance, so the one-second debounce
        // is tracked per button rather than shared across them. A repeat tap on the same button
        // within the window is ignored.
        view.findViewById(ResourceIds.IdRes.ll_share_wechat_friend).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The null check keeps the sheet usable without a listener. Either way, the dialog
                // is dismissed after the callbacks.
                if(listener != null){
                    listener.onShareClickListener(v);
                    listener.onWeChatFriendClick(v);
                }
                dismissNoAnimaltion();
            }
        });

        view.findViewById(ResourceIds.IdRes.ll_share_wechat_timeline).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(listener != null){
                    listener.onShareClickListener(v);
                    listener.onWeChatTimeLineClick(v);
                }
                dismissNoAnimaltion();

            }
        });

        view.findViewById(ResourceIds.IdRes.ll_alipay_share).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(listener != null){
                    listener.onShareClickListener(v);
                    listener.onAlipayClick(v);
                }
                dismissNoAnimaltion();

            }
        });


    }


    public void dismissNoAnimaltion(){
        this.dismiss();
    }

    /**
     * For each share tap, onShareClickListener is called first, then exactly one of the
     * button-specific methods, both with the tapped view.
     */
    public interface ShareDialogClickListener {

        //点击任一分享按钮(分享到微信好友、分享到微信朋友圈、分享到支付宝)时回调
        void onShareClickListener(View v);

        /**
         * 点击分享到微信好友按钮
         */
        void onWeChatFriendClick(View v);

        /**
         * 点击分享到朋友圈按钮
         */
       void onWeChatTimeLineClick(View v);

       /**
        * 点击分享到支付宝按钮时
        */
       void onAlipayClick(View v);
    }
}
