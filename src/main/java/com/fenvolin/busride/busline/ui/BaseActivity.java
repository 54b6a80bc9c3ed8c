/*
 * Base screen that wraps each subclass layout in a vertical column: an optional title bar, an
 * optional divider, the content, and a bottom ad view. It wires the title bar's back and right
 * controls to overridable hooks. In onCreate it gives the status bar dark icons by the first route
 * that applies: MIUI flags when the static probe found MIUI, Meizu's window flag when reflection
 * finds it, or the stock light-status-bar flag from Android 6.0. setTitle changes only views that
 * initTitle found, so a wrapping setContentView must come first. A DatabaseHelper is opened in
 * onCreate, used by the ad view on focus, and closed in finish and onDestroy.
 */
package com.fenvolin.busride.busline.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.busride.busline.Constant;
import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.database.DatabaseHelper;
import com.fenvolin.busride.busline.utils.Tools;
import com.fenvolin.busride.busline.widget.AdView;
import com.fenvolin.common.utils.DensityUtil;
import com.fenvolin.common.utils.StatusBarUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseActivity extends FragmentActivity {

    protected static final int RESULT_SELECTED = 100;
    protected static final int DATA_REFRESHED = 101;
    /**
     * Codes passed to handleLeftEvent and handleTitleBarEvent to pick the hook to run.
     */
    public static final int LEFT_BUTTON = 1;
    public static final int RIGHT_BUTTON = 2;
    protected ImageView leftButton;
    protected ImageView rightIvButton;
    protected TextView rightText;
    protected TextView titleView;
    protected RelativeLayout titleBar;
    protected LayoutInflater inflater;
    protected String title;
    protected AdView adView = null;// 底部广告
    /**
     * Set to "1" by the wrapping setContentView overloads; onWindowFocusChanged loads ads only for
     * that value.
     */
    protected String adType = null;// 广告类型
    public static final String LAST_TITLE = "lasttitle";
    protected DatabaseHelper databaseHelper = null;


    /**
     * Stays false unless the static probe below succeeds.
     */
    private static boolean isMiUi;

    static {
        // Reads the MIUI version property through the hidden SystemProperties.get; if the class,
        // method or property read fails, isMiUi keeps false.
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method mtd = clz.getDeclaredMethod("get", String.class);
            String val = (String) mtd.invoke(clz, "ro.miui.ui.version.name");
            int release = android.os.Build.VERSION.SDK_INT;
            // Plain string comparison, so "V8" passes against "V6"; the MIUI route is also limited
            // to SDK levels below Android N.
            isMiUi = val.compareTo("V6") >= 0 && release < android.os.Build.VERSION_CODES.N;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.myStatusBar(this);
        setStatusBarDarkMode();
        databaseHelper = getDatabaseHelper();
        // Every setContentView overload that takes a layout id inflates through this, so it must
        // be set before any of them runs.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * From API 19, picks the first dark-icon route that applies: 1 for MIUI, 2 for Meizu, 3 for
     * stock Android 6.0 and later, 0 for none. The Meizu and stock checks already apply their flag
     * while probing.
     */
    private int getStatusBarLightMode() {
        int result = 0;
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            if (isMiUi) {//小米
                result = 1;
            } else if (setMeiZuDarkMode(getWindow(), true)) {//魅族
                result = 2;
            } else if (android.os.Build.VERSION.SDK_INT >= 23) {//6.0
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                result = 3;
            }

        }
        return result;
    }

    /**
     * Applies the chosen route again; for Meizu and stock devices this writes the same flag a
     * second time.
     */
    protected void setStatusBarDarkMode() {
        int result = getStatusBarLightMode();
        if (result == 1) {
            setMIUIStatusBarDarkMode();
        } else if (result == 2) {
            setMeiZuDarkMode(getWindow(), true);
        } else if (result == 3) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    /**
     * Calls MIUI's hidden Window.setExtraFlags with the dark-mode flag as both value and mask,
     * which turns it on. A reflection failure is logged and leaves the bar unchanged.
     */
    private void setMIUIStatusBarDarkMode() {
        if (isMiUi) {
            Class<? extends Window> clazz = getWindow().getClass();
            try {
                Class<?> layoutParams = Class
                        .forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams
                        .getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags",
                        new Class[]{int.class, int.class});
                extraFlagField.invoke(getWindow(), darkModeFlag, darkModeFlag);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets or clears Meizu's dark status-bar icon bit in the window's hidden meizuFlags field and
     * writes the attributes back. Returns true only when both hidden fields are found. It returns
     * false without touching the window on Android N and later or for a null window.
     */
    public static boolean setMeiZuDarkMode(Window window, boolean dark) {
        boolean result = false;
        int release = android.os.Build.VERSION.SDK_INT;
        if (release >= android.os.Build.VERSION_CODES.N) {
            return false;
        }
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    // Only that one bit changes; the other bits of the field are kept.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The root view is the first child of the content frame, which is the layout set by
     * setContentView; with no child, nothing happens.
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup winContent = (ViewGroup) activity.findViewById(android.R.id.content);

            if (winContent.getChildCount() > 0) {
                ViewGroup rootView = (ViewGroup) winContent.getChildAt(0);
                if (rootView != null) {
                    rootView.setFitsSystemWindows(fitSystemWindows);
                }
            }
        }
    }


    /**
     * Both platform overrides route into the wrapping overloads, so a plain setContentView call
     * also gets the title bar and ad view.
     */
    @Override
    public void setContentView(int layoutResID) {
        this.setContentView(layoutResID, false);
    }


    @Override
    public void setContentView(View view) {
        this.setContentView(view, false, true);
    }


    public void setContentView(int layoutResID, boolean needCompatibility) {
        // Inflating with a null parent drops the layout root's own layout params; the wrapping
        // overload sets new ones.
        this.setContentView(inflater.inflate(layoutResID, null), needCompatibility, true);
    }

    public void setContentView(int layoutResID, boolean needCompatibility,
                               boolean hasTitleBar) {
        this.setContentView(inflater.inflate(layoutResID, null), needCompatibility, hasTitleBar);
    }

    public void setContentView(int layoutResID, boolean needCompatibility,
                               boolean hasTitleBar, boolean hasRightText) {
        this.setContentView(inflater.inflate(layoutResID, null), needCompatibility, hasTitleBar, hasRightText);
    }


    /**
     * Builds the column in order: title bar, optional divider, content, ad view. The title bar is
     * 44dp tall and, when Constant.isKitkatVersion() is true, gets a top margin equal to the
     * status bar height.
     */
    public void setContentView(View view, boolean needCompatibility,
                               boolean hasTitleBar) {
        adType = "1";
        LinearLayout mainContent = new LinearLayout(this);
        mainContent.setOrientation(LinearLayout.VERTICAL);
        if (hasTitleBar) {
            titleBar = (RelativeLayout) inflater.inflate(
                    R.layout.titlebar, null);
            LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 44));
            if (Constant.isKitkatVersion()) {
                titleBarParams.topMargin = Tools
                        .getStatusBarHeight(this);

            }
            mainContent.addView(titleBar, titleBarParams);
        }
        if (needCompatibility) {
            ImageView divider = new ImageView(this);
            divider.setBackgroundResource(R.drawable.title_bar_divider);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            mainContent.addView(divider, dividerParams);
        }
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Weight 1 with MATCH_PARENT lets the content take whatever height the title bar and ad
        // view leave.
        viewParams.weight = 1;
        view.setLayoutParams(viewParams);
        mainContent.addView(view);
        // The ad view is created and added only while adView is null, so a second wrapping call
        // builds a column without it.
        if (adView == null) {
            adView = new AdView(this);
            LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            mainContent.addView(adView, adParams);
        }
        // initTitle must follow super.setContentView, because it finds the title views by id in
        // the new hierarchy.
        super.setContentView(mainContent);
        initTitle();
    }

    /**
     * Builds the same column as the three-argument overload, except that the title bar wraps its
     * content height with no status-bar margin. hasRightText is stored before initTitle reads it.
     */
    public void setContentView(View view, boolean needCompatibility,
                               boolean hasTitleBar, boolean hasRightText) {
        adType = "1";
        LinearLayout mainContent = new LinearLayout(this);
        mainContent.setOrientation(LinearLayout.VERTICAL);
        if (hasTitleBar) {
            titleBar = (RelativeLayout) inflater.inflate(
                    R.layout.titlebar, null);
            LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            mainContent.addView(titleBar, titleBarParams);
        }
        if (needCompatibility) {
            ImageView divider = new ImageView(this);
            divider.setBackgroundResource(R.drawable.title_bar_divider);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            mainContent.addView(divider, dividerParams);
        }
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        viewParams.weight = 1;
        view.setLayoutParams(viewParams);
        mainContent.addView(view);
        if (adView == null) {
            adView = new AdView(this);
            LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            mainContent.addView(adView, adParams);
        }
        super.setContentView(mainContent);
        this.hasRightText = hasRightText;
        initTitle();
    }

    /**
     * leftButton is null until initTitle has found it in a wrapped layout.
     */
    public void setLeftImage(int resid) {
        leftButton.setBackgroundResource(resid);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The ad view is asked to load ads on every focus gain. The helper is reopened here
        // because finish and onDestroy close and clear it.
        if (hasFocus && adView != null) {
            if (databaseHelper == null) {
                databaseHelper = DatabaseHelper.getHelper(this);
            }
            if (adType.equals("1")) {
                adView.initAd(databaseHelper, "1", getClass()
                        .getSimpleName());
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Sets the layout unwrapped; initTitle does nothing here unless titleBar was created by an
     * earlier wrapping call.
     */
    protected void setContentViewNoTitle(int layoutResID) {
        super.setContentView(layoutResID);
        initTitle();
    }

    protected void setContentViewNoTitle(View view) {
        super.setContentView(view);
        initTitle();
    }


    /**
     * Looks up the title views and hides both buttons until a setTitle overload shows them. The
     * back click runs the left hook and then finishes the activity. The right image and the right
     * text both run the right hook.
     */
    protected void initTitle() {
        if (titleBar != null) {
            leftButton = (ImageView) findViewById(R.id.titleBack);
            rightIvButton = (ImageView) findViewById(R.id.titleSave);
            titleView = (TextView) findViewById(R.id.titleText);
            rightText = (TextView) findViewById(R.id.titleRightText);
            if (titleView != null) {
                titleView.setBackgroundDrawable(null);
            }
            if (leftButton != null) {
                leftButton.setVisibility(View.INVISIBLE);
                leftButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        handleLeftEvent(LEFT_BUTTON);
                        finish();
                    }
                });
            }
            if (rightIvButton != null) {
                rightIvButton.setVisibility(View.INVISIBLE);
                rightIvButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        handleTitleBarEvent(RIGHT_BUTTON);
                    }
                });
            }
            rightText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    handleTitleBarEvent(RIGHT_BUTTON);
                }
            });
            // hasRightText is true only when the four-argument setContentView asked for it.
            if (hasRightText) {
                rightText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing here; handleLeftEvent calls it just before finish.
     */
    protected void handleTitleBarLeftButtonEvent() {

    }

    /**
     * Does nothing here; handleTitleBarEvent calls it for either right control.
     */
    protected void handleTitleBarRightButtonEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // Closes and clears the helper unless finish already did.
        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public void setTitle(int titleId) {
        // Overrides Activity.setTitle(int): the text goes to the title view, the left button is
        // shown, and no right text is set.
        setTitle(true, getString(titleId), (String) null);
    }

    protected void setTitle(String title) {
        setTitle(true, title, (String) null);
    }

    protected void setTitle(boolean hasLeftButton, String title) {
        setTitle(hasLeftButton, title, (String) null);
    }

    protected void setTitle(int leftButton, String title) {
        setTitle(leftButton, title, (String) null);
    }

    protected void setTitle(String title, String rightText) {
        setTitle(true, title, rightText);
    }

    protected void setTitle(String title, int rightButton) {
        setTitle(true, title, rightButton);
    }

    /**
     * title is always stored for getTitle2, but views change only when titleView exists. A null
     * rightText leaves the right text as it was.
     */
    private void setTitle(boolean hasLeftButton, String title, String rightText) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            if (rightText != null) {
                this.rightText.setVisibility(View.VISIBLE);
                this.rightText.setText(rightText);
            }
            if (hasLeftButton) {
                leftButton.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void setTitle(boolean hasLeftButton, String title, int rightButton) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            // -1 means no right image; any other value is shown as the right button's image.
            if (rightButton != -1) {
                rightIvButton.setVisibility(View.VISIBLE);
                rightIvButton.setImageResource(rightButton);
            }
            if (hasLeftButton) {
                leftButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Here leftButton is a drawable resource set as the back button's background, and that button
     * is always shown.
     */
    protected void setTitle(int leftButton, String title, String rightText) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            if (rightText != null) {
                this.rightText.setVisibility(View.VISIBLE);
                this.rightText.setText(rightText);
            }
            this.leftButton.setVisibility(View.VISIBLE);
            this.leftButton.setBackgroundResource(leftButton);
        }
    }

    /**
     * Shows both buttons with the given resources, with no -1 check for the right image.
     */
    protected void setTitle(int leftButton, String title, int rightButton) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            rightIvButton.setVisibility(View.VISIBLE);
            rightIvButton.setImageResource(rightButton);
            this.leftButton.setVisibility(View.VISIBLE);
            this.leftButton.setBackgroundResource(leftButton);
        }
    }

    protected void setRightText(String text) {
        rightText.setText(text);
    }

    /**
     * Returns the last title passed to a setTitle overload, even if no title view existed.
     */
    protected String getTitle2() {
        return title;
    }

    protected void handleTitleBarEvent(int type) {
        // Only RIGHT_BUTTON runs a hook; other codes are ignored.
        if (type == RIGHT_BUTTON)
            handleTitleBarRightButtonEvent();
    }

    protected void handleLeftEvent(int type) {
        if (type == LEFT_BUTTON) {
            handleTitleBarLeftButtonEvent();
        }
    }

    /**
     * Read by initTitle; set only by the four-argument setContentView.
     */
    private boolean hasRightText = false;

    /**
     * Opens the helper lazily, synchronized on the activity.
     */
    private synchronized DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = DatabaseHelper.getHelper(this);
        }
        return databaseHelper;
    }

    @Override
    public void finish() {
        super.finish();
        // The helper is closed as soon as finish is requested, and onDestroy then skips closing it
        // unless focus reopened it.
        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }
    }
}
