package com.fenvolin.custombuscommon.api.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.custombuscommon.api.utils.StatusBarUtils;
import com.fenvolin.custombuscommon.api.widget.DialogWaiting;

/**
 * 所有Activity的基础类
 */
public abstract class TestBaseActivity<P extends BasePresenter> extends AppCompatActivity {
    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle extras);

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * Layout inflated into the container named by getRootViewId, after the title bar is set up.
     */
    protected abstract int getLayoutId();
    protected P mPresenter;
    protected DialogWaiting mDialog;
    private static boolean sFlag = false;

    /**
     * Order matters: the base layout must be set before any findViewById, the title and content
     * before initView, and views before initData.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.myStatusBar(this);
        beforeAddContentView();
        // Subclasses must override getBaseActivityLayoutId; the default 0 is not a valid layout
        // resource.
        setContentView(getBaseActivityLayoutId());
        mPresenter = initPresenter();
        mDialog = getDialogWaiting();
        if (showTitle())
            setupTitleBar();
        addContentLayout();
        AppManager.getAppManager().addActivity(this);
        initView();
        // savedInstanceState is null on a first launch, so initData must accept null.
        initData(savedInstanceState);
    }

    protected DialogWaiting getDialogWaiting() {
        return null;
    }

    protected int getBaseActivityLayoutId() {
        return 0;
    }

    /**
     * When showTitle is true, the title bar, middle text and left icon ids must be overridden;
     * with the default 0 no view is found.
     */
    private void setupTitleBar() {
        View title = findViewById(getTitleBarId());
        title.setVisibility(View.VISIBLE);
        ((TextView) findViewById(getTitleMidTvId())).setText(getMidTitleText());
        findViewById(getTitleLeftIvId())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

    }

    protected int getTitleBarId() {
        return 0;
    }

    protected int getTitleMidTvId() {
        return 0;
    }

    protected int getTitleLeftIvId() {
        return 0;
    }

    protected int getTitleRightIvId() {
        return 0;
    }


    private void addContentLayout() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inflated with no parent, so the root's own layout attributes are dropped and the
        // MATCH_PARENT params above apply instead.
        View view = LayoutInflater.from(this).inflate(getLayoutId(), null);
        // The view named by getRootViewId must be a LinearLayout in the base layout, or the cast
        // fails.
        LinearLayout linearLayout = (LinearLayout) findViewById(getRootViewId());
        linearLayout.addView(view, params);
    }


    protected int getRootViewId() {
        return 0;
    }

    protected void beforeAddContentView() {

    }

    @Override
    public void finish() {
        // Keeps a second finish call from removing the activity from AppManager twice.
        if (!this.isFinishing()) {
            AppManager.getAppManager().removeActivityOnFinish(this);
            super.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        if (mDialog != null)
            mDialog.dismiss();
        mDialog = null;
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        super.onDestroy();
    }

    protected P initPresenter() {
        return null;
    }

    protected boolean showTitle() {
        return true;
    }

    protected ImageView getTitleLeftImageView() {
        return (ImageView) findViewById(getTitleLeftIvId());
    }

    /**
     * The view named by getTitleRightIvId must be a TextView for this cast to hold.
     */
    protected TextView getTitleRightTextView() {
        return (TextView) findViewById(getTitleRightIvId());
    }

    protected CharSequence getMidTitleText() {
        return getTitle();
    }

}
