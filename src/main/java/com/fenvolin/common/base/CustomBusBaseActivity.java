/*
 * Base activity that wraps every screen in a shared frame layout. onCreate applies the status bar
 * style, sets the frame, creates the presenter and waiting dialog, fills the title bar when
 * showTitle allows, and inflates the subclass layout into the frame's content container. It then
 * registers the activity with AppManager and hands control to subclasses in a fixed order:
 * getDataFromIntent, initView, initData. Subclasses adjust the frame through overridable hooks for
 * layout and view ids, title text and title visibility. finish and onDestroy undo the setup by
 * unregistering the activity, dismissing the dialog and releasing the presenter.
 */
package com.fenvolin.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.common.AppManager;
import com.fenvolin.common.R;
import com.fenvolin.common.utils.StatusBarUtils;
import com.fenvolin.common.widget.DialogWaiting;

/**
 * 所有Activity的基础类
 */
public abstract class CustomBusBaseActivity<P extends BasePresenter> extends AppCompatActivity {
    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle extras);

    /**
     * 初始化View
     */
    protected abstract void initView();

    protected abstract int getLayoutId();
    protected P mPresenter;
    protected DialogWaiting mDialog;
    private static boolean sFlag = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.myStatusBar(this);
        // Called before setContentView, so this is the last point at which an override can act
        // before the frame layout is attached to the window.
        beforeAddContentView();
        setContentView(getBaseActivityLayoutId());
        // Created before initView and initData so both can use it; the default initPresenter
        // returns null, which onDestroy allows for.
        mPresenter = initPresenter();
        mDialog = getDialogWaiting();
        if (showTitle())
            setupTitleBar();
        // Needs the frame set by setContentView above, because it looks up getRootViewId inside
        // it; that view must be a LinearLayout or the cast throws.
        addContentLayout();
        AppManager.getAppManager().addActivity(this);
        getDataFromIntent(getIntent());
        initView();
        // Receives the saved-state bundle, not the intent extras, so it is null on a fresh start;
        // intent data has already been delivered through getDataFromIntent.
        initData(savedInstanceState);
    }

    protected DialogWaiting getDialogWaiting() {
        return DialogWaiting.build(this);
    }

    protected int getBaseActivityLayoutId() {
        return R.layout.common_activity_base;
    }

    /**
     * Shows the title bar of the base layout with the middle text and a back icon that finishes.
     */
    private void setupTitleBar() {
        // All three ids come from overridable getters, so a subclass that supplies its own frame
        // layout must return ids that exist in it, or findViewById returns null and this throws.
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
        return R.id.rl_common_title;
    }

    protected int getTitleMidTvId() {
        return R.id.tv_common_title_mid;
    }

    protected int getTitleLeftIvId() {
        return R.id.iv_common_title_back;
    }

    protected int getTitleRightIvId() {
        return R.id.tv_common_title_right;
    }


    private void addContentLayout() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inflated with a null parent, so the layout's own root params are not applied; the
        // MATCH_PARENT params built above are used when the view is added.
        View view = LayoutInflater.from(this).inflate(getLayoutId(), null);
        LinearLayout linearLayout = (LinearLayout) findViewById(getRootViewId());
        linearLayout.addView(view, params);
    }


    protected int getRootViewId() {
        return R.id.ll_common_content;
    }

    protected void beforeAddContentView() {

    }

    protected void getDataFromIntent(Intent intent) {
    }

    protected boolean getIsNoNotify() {
        return false;
    }

    @Override
    public void finish() {
        // The isFinishing guard makes repeated finish calls no-ops, so the activity is removed
        // from AppManager only once.
        if (!this.isFinishing()) {
            AppManager.getAppManager().removeActivityOnFinish(this);
            super.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away, and the presenter's onDestroy runs
        // once before its reference is cleared.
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

    protected TextView getTitleRightTextView() {
        return (TextView) findViewById(getTitleRightIvId());
    }

    protected TextView getMidTitleTextView() {
        return (TextView) findViewById(getTitleMidTvId());
    }

    /**
     * Defaults to the activity's own title, such as its manifest label, so subclasses only need to
     * override this to show other text.
     */
    protected CharSequence getMidTitleText() {
        return getTitle();
    }

}
