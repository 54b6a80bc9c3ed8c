/*
 * Center play button overlay: inflates layout_center_toolbar, wires its image to a click listener
 * that holds this view, and refreshes the image whenever the playing flag is set.
 */
package com.alipay.mobile.beehive.video.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alipay.mobile.beehive.R;

/**
 * @ClassName: CenterPlayBtnView 
 * @Description: 视频中间播放按钮控件
 */
public class CenterPlayBtnView extends BaseControllerView {
    /**
     * Assigned in viewInflated during the base constructor. Because it has no initializer, this
     * class's field initialization does not reset it.
     */
    ImageView ivPlayBtn;

    public CenterPlayBtnView(Context context) {
        super(context);
    }

    public CenterPlayBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterPlayBtnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void viewInflated(Context context, View inflatedView) {
        ivPlayBtn = (ImageView)inflatedView.findViewById(R.id.iv_center_play_btn);
        ivPlayBtn.setOnClickListener(new CenterPlayClickListener(this));
    }

    @Override
    public void setInitParams(Bundle params) {
        // Null params leave the state unchanged; a bundle without "autoPlay" counts as playing.
        if(null != params){
            boolean isPlaying = params.getBoolean("autoPlay", true);
            setPlaying(isPlaying);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_center_toolbar;
    }

    @Override
    public void setPlaying(boolean playing) {
        // Stores the flag before scheduling the image refresh. The refresh goes through
        // runOnUIThread, so it runs at once on the main thread and is posted from any other
        // thread.
        super.setPlaying(playing);
        updatePlayImg();
    }

    private void updatePlayImg(){
        runOnUIThread(new UpdatePlayImgRunnable(this));
    }
}
