/*
 * Shows share targets as a five-column grid in a dialog anchored to the bottom of the window, and
 * dims the host activity's content with a translucent black mask view while the dialog is shown.
 * The constructor keeps the item list and builds the mask. onCreate runs init, which caps the list
 * at 15 cells (14 items plus a "more" cell of type -1) and builds the layout and grid; the inner
 * adapter reads the dialog's menuItems field directly. A tap plays a slide-out animation and then
 * either expands the grid to the full list or reports the position and dismisses. Dismissal
 * removes the mask and drops the views, so show rebuilds them before the next display.
 */
package com.alipay.mobile.common.share.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.commonui.widget.item.PopMenuItem;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.ArrayList;

public class CommonShareDialog extends Dialog implements AdapterView.OnItemClickListener {

    /** Callback receiving the position of the chosen share target. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Pixel scale from the display metrics, set in init; every dp size here is multiplied by it,
     * so at density 3 the 46 dp icon becomes 138 px.
     */
    private float density;
    private LinearLayout contentLayout;
    private GridView gridView;
    private MyAdapter adapter;
    /**
     * The list the adapter actually shows: either shareItems itself or the truncated visibleItems,
     * and replaced by shareItems when the "more" cell is tapped.
     */
    private ArrayList<PopMenuItem> menuItems;
    private OnItemClickListener itemClickListener;
    private ArrayList<PopMenuItem> shareItems;
    private ArrayList<PopMenuItem> visibleItems;
    private ConfigService configService;
    /**
     * Kept only to build the mask and find the activity content; cleared after each dismiss.
     */
    private Context hostContext;
    /**
     * Full-screen 40% black overlay added to the activity's content frame on show and removed on
     * dismiss.
     */
    private View      maskView;
    private FrameLayout contentContainer;
    private ViewGroup.LayoutParams maskParams;
    /**
     * Y positions of the last down and up touches on the grid, compared to detect a downward
     * swipe.
     */
    float touchDownY = 0;
    float touchUpY = 0;

    /**
     * Holds no list of its own and reads dialog.menuItems on every call, so changing that field
     * changes the count and cells after the next notify or setAdapter.
     */
    final class MyAdapter extends BaseAdapter {

        final CommonShareDialog dialog;

        public MyAdapter(CommonShareDialog dialog) {
            this.dialog = dialog;
        }

        public final int getCount() {
            return dialog.menuItems.size();
        }

        public final Object getItem(int position) {
            return null;
        }

        public final long getItemId(int position) {
            return 0;
        }

        /**
         * Builds one cell: a 46 dp icon with 8 dp padding over an 11 sp grey label; the fixed ids
         * 0x100 and 0x200 let getView find both children again in recycled cells.
         */
        private View createItemView() {
            LinearLayout item = new LinearLayout(dialog.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setClickable(false);

            ImageView iv = new ImageView(dialog.getContext());
            item.addView(iv);
            iv.setLayoutParams(new LinearLayout.LayoutParams((int)(dialog.density * 46), (int)(dialog.density * 46)));
            iv.setBackgroundDrawable(dialog.getContext().getResources().getDrawable(ResUtils.getResId(dialog.getContext(), "drawable", "share_item_selector")));
            iv.setPadding((int)(dialog.density * 8), (int)(dialog.density * 8), (int)(dialog.density * 8), (int)(dialog.density * 8));
            iv.setId(0x100);

            TextView tv = new TextView(dialog.getContext());
            item.addView(tv);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = (int)(9 * dialog.density);
            tv.setLayoutParams(layoutParams);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setTextSize(11);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setId(0x200);

            return item;
        }

        /**
         * Reuses convertView when the grid offers one and only rebinds icon and label, so cells
         * scrolled back in keep their structure.
         */
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = createItemView();
            }

            ImageView iv = (ImageView) convertView.findViewById(0x100);
            TextView tv = (TextView) convertView.findViewById(0x200);

            PopMenuItem item = dialog.menuItems.get(position);
            iv.setImageResource(item.getResId());
            // A resource id of 0 means the item carries a drawable instead, which then replaces
            // whatever setImageResource set.
            if (item.getResId() == 0) {
                iv.setImageDrawable(item.getDrawable());
            }
            tv.setText(item.getName());

            return convertView;
        }

        /**
         * Only swaps the list reference; the caller must notify or reset the adapter for the grid
         * to redraw.
         */
        public final void refresh(ArrayList<PopMenuItem> menuItems) {
            dialog.menuItems = menuItems;
        }
    }

    /**
     * Type -1 marks the "more" cell from init: the grid switches to the full list and the dialog
     * stays open. Any other type sends the listener the index in the list currently shown. With 20
     * items, positions 0 to 13 match shareItems before expansion and position 14 is "more".
     */
    final void handleItemClick(PopMenuItem share, int position) {
        if (share.getType() == -1) {
            refreshDialog(shareItems);
        } else {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
            dismiss();
        }
    }

    /**
     * 15 cells fill three rows of the five-column grid.
     */
    final private int maxVisibleItems = 15;

    private String title = null;

    /**
     * Leaves shareItems, the mask and the host container unset, so init falls back to an empty
     * list and show adds no mask.
     */
    public CommonShareDialog(Context context) {
        super(context, ResUtils.getResId(context, "style", "shareDialogTheme"));
    }

    public CommonShareDialog(Context context, ArrayList<PopMenuItem> shareItemList) {
        super(context, ResUtils.getResId(context, "style", "shareDialogTheme"));
        hostContext = context;

        // The mask can only be attached when the context is an Activity; otherwise
        // contentContainer stays null and show and dismiss skip the mask.
        if(hostContext instanceof Activity){
            contentContainer = (FrameLayout) ((Activity)hostContext).findViewById(android.R.id.content);
        }
        maskView = new View(hostContext);
        maskView.setBackgroundColor(Color.parseColor("#000000"));
        maskView.setAlpha(0.4f);
        applyMaskLayer();
        maskParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shareItems = shareItemList;
    }

    public CommonShareDialog(Context context, ArrayList<PopMenuItem> shareItemList, String title) {
        super(context, ResUtils.getResId(context, "style", "shareDialogTheme"));
        hostContext = context;

        if(hostContext instanceof Activity){
            contentContainer = (FrameLayout) ((Activity)hostContext).findViewById(android.R.id.content);
        }
        maskView = new View(hostContext);
        maskView.setBackgroundColor(Color.parseColor("#000000"));
        maskView.setAlpha(0.4f);
        applyMaskLayer();
        maskParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shareItems = shareItemList;
        this.title = title;
    }

    /**
     * Runs from onCreate and again from show after a dismiss; because it rebuilds menuItems from
     * shareItems each time, a reopened dialog starts from the truncated list again.
     */
    void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;

        if ( shareItems == null) {
        	shareItems = new ArrayList<PopMenuItem>();
        }
		// With 20 items, the first 14 are copied and the "more" cell is appended, giving 15 cells;
		// with exactly 15 items the full list is shown with no "more" cell.
		if (shareItems.size() > maxVisibleItems) {
			visibleItems = new ArrayList<PopMenuItem>();
			for (int i = 0; i < maxVisibleItems - 1; i++) {
				visibleItems.add(shareItems.get(i));
			}

            PopMenuItem shareItem = new PopMenuItem(context.getString(ResUtils.getResId(context, "string", "share_more")),
                                                            ResUtils.getResId(context, "drawable", "share_more"));

            shareItem.setType(-1);
			visibleItems.add(shareItem);
			menuItems = visibleItems;
		} else {
			menuItems = shareItems;
		}
		contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // Content, title and grid all take the full display width.
        final int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(params);
        contentLayout.setBackgroundColor(Color.parseColor("#FFF2F2F2"));

        if (!TextUtils.isEmpty(title)) {
            TextView tv = new TextView(context);
            tv.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            tv.setPadding(0, (int)(density*12), 0, 0);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setText(title);
            tv.setTextSize(11);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setSingleLine();
            contentLayout.addView(tv);
        }

		gridView = new GridView(context);
		gridView.setLayoutParams(new  ViewGroup.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
		gridView.setGravity(Gravity.CENTER);
		gridView.setPadding((int)(density*12), (int)(density*12), (int)(density*12), (int)(density*12));
		gridView.setVerticalSpacing((int)(density*24));
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setColumnWidth((int)(density*60));
		gridView.setHorizontalScrollBarEnabled(false);
		gridView.setVerticalScrollBarEnabled(false);

        gridView.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        contentLayout.addView(gridView);
        applyLayoutLayer();

        // Dismisses on a downward swipe of more than 50 raw pixels (not scaled by density): down
        // at y=100 and up at y=160 gives 60 and closes the dialog. Returning false leaves taps and
        // scrolling to the grid.
        gridView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    touchDownY = event.getY();
                }
                if(event.getAction() == MotionEvent.ACTION_UP){

                    touchUpY = event.getY();

                    if(touchUpY - touchDownY > 50){
                        dismiss();
                    }
                }
                return false;
            }
        });
	}

    /**
     * Fills the grid from the given list. Setting the adapter again makes the grid rebuild
     * its cells.
     */
    public void refreshDialog(ArrayList<PopMenuItem> shareItemList) {
    	// After a dismiss gridView is null, so this only swaps the adapter's list until show
    	// rebuilds the views.
    	if (adapter != null) {
    	    adapter.refresh(shareItemList);
    	}

        if (gridView != null) {
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        init(context);
        setContentView(contentLayout);
        // Places the dialog at the bottom of its window, the spot the slide-out-bottom animation
        // leaves through.
        getWindow().setGravity(Gravity.BOTTOM);
        gridView.setNumColumns(5);

        adapter = new MyAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // Removes the mask and nulls the views; show treats a null contentLayout as the signal to
        // rebuild them.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (contentContainer != null) {
                    contentContainer.removeView(maskView);
                }
                maskView = null;
                gridView = null;
                contentLayout = null;
                contentContainer = null;
            }
        });
    }

    @Override
    public void show(){
        // The mask is added on each show and removed only by the dismiss listener, keeping one
        // mask per visible dialog.
        if(contentContainer != null){
            contentContainer.addView(maskView, maskParams);
        }
        // onCreate runs only once, so the views dropped on dismiss are built again here.
        if (adapter != null && contentLayout == null) {
            // A non-null adapter means onCreate has already run, so the views built there must be
            // rebuilt and reattached to the same adapter.
            init(getContext());
            setContentView(contentLayout);
            gridView.setNumColumns(5);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(this);
        }
        super.show();
    }

    /**
     * Forces software rendering on the mask unless the remote config switch is on;
     * applyLayoutLayer does the same for the content layout.
     */
    private void applyMaskLayer(){
        if(!isHardwareShareOpen() && maskView != null){
            LoggerFactory.getTraceLogger().info("ShareDialog","dealMaskView");
            maskView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
    }

    private void applyLayoutLayer(){
        if(!isHardwareShareOpen() && contentLayout != null){
            LoggerFactory.getTraceLogger().info("ShareDialog","dealLayoutView");
            contentLayout.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
    }

    /**
     * Looks the config service up on each call; the switch counts as on only when the value is
     * exactly "open", and any Throwable or missing service counts as off.
     */
    private boolean isHardwareShareOpen(){
        try{
            configService = (ConfigService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ConfigService.class.getName());
            if (configService != null) {
                String isOpen = configService.getConfig("share_open_hardware");
                if("open".equals(isOpen)){
                    return true;
                }
            }
        }catch(Throwable e){
            LoggerFactory.getTraceLogger().error("ShareDialog",e);
        }
        return false;
    }

    @Override
    public void dismiss(){
        // Any Throwable from the real dismissal is logged and swallowed; hostContext is cleared
        // only when dismissal succeeds.
        try {
            realDismiss();
            hostContext = null;
        } catch(Throwable e) {
            LoggerFactory.getTraceLogger().error("ShareDialog",e);
        }
    }

    /**
     * The dismissal step itself, kept apart from dismiss so it can be overridden.
     */
    protected void realDismiss(){
        super.dismiss();
    }

    /** Returns 1 when the display is wider than tall, else 0. */
    @SuppressWarnings("deprecation")
    public int getScreenOrientation() {
        Point pt = new Point();
        // A 1080×1920 display gives 0 and a 1920×1080 display gives 1.
        getWindow().getWindowManager().getDefaultDisplay().getSize(pt);
        int width = pt.x;
        int height = pt.y;
        if (width > height) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        Animation animation =  AnimationUtils.loadAnimation(getContext(), ResUtils.getResId(getContext(), "anim", "slide_out_bottom"));
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation arg0) {
            }

            public void onAnimationRepeat(Animation arg0) {
            }

            public void onAnimationEnd(Animation arg0) {
                // menuItems is read when the animation ends, so the item comes from the list shown
                // at that moment.
                PopMenuItem share = menuItems.get(position);
                handleItemClick(share ,position);
            }
        });
        contentLayout.startAnimation(animation);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
