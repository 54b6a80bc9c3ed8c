/*
 * Gives fragments a shared base: onCreate stores the activity as mContext and fetches a database
 * helper, and getViews wraps a content layout in a vertical LinearLayout with an optional title
 * bar and divider above it. When the title bar is added, initTitle wires its back and save buttons
 * and hides both; the setTitle variants and titleVisible change them afterwards. The save button
 * reaches subclasses through handleTitleBarEvent and handleTitleBarRightButtonEvent, and onDestroy
 * closes the helper. getViews reads mContext, so it must run after onCreate, as onCreateView does.
 */
package com.fenvolin.busride.busline.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.database.DatabaseHelper;

public class BaseFragment extends Fragment {
	public static final int LEFT_BUTTON = 1;
	public static final int RIGHT_BUTTON = 2;

	protected DatabaseHelper databaseHelper = null;
	private TextView titleView;
	protected ImageView leftButton;
	protected Button rightButton;
	protected View titleBar;
	private ImageView mImageViewLine;
	public Context mContext;

	public String titleName = "";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		databaseHelper = getDatabaseHelper();
	}

	/**
	 * Same as the full getViews with no title bar, so titleBar stays null and titleVisible does
	 * nothing.
	 */
	public View getViews(LayoutInflater inflater, int cViewId, ViewGroup group, boolean attachToRoot) {
		return getViews(inflater, cViewId, group, attachToRoot, false);
	}

	public View getViews(LayoutInflater pInflater, int pViewId, ViewGroup pGroup, boolean pAttachToRoot,
			boolean hasTitleBar) {
		View view = null;
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// This weight is reused for the content view below, so the content takes all the height
		// left under the title bar and divider.
		lp.weight = 1;
		layout.setLayoutParams(lp);
		if (hasTitleBar) {// 添加标题头布局文件
			titleBar = pInflater.inflate(R.layout.fragment_titlebar, null);
			LinearLayout.LayoutParams lpTitleBar = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(titleBar, lpTitleBar);
			initTitle(titleBar);
			mImageViewLine = new ImageView(mContext);
			mImageViewLine.setBackgroundResource(R.drawable.title_bar_divider);
			layout.addView(mImageViewLine, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		layout.addView(pInflater.inflate(pViewId, pGroup, pAttachToRoot), lp);
		// Returning false leaves every touch unconsumed, so it carries on as if no listener were
		// set.
		layout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		view = layout;
		return view;
	}

	protected void initTitle(View titleView) {
		// A title layout without lyTitleBar is left untouched, so titleView and both buttons stay
		// null and the setTitle methods skip their updates.
		if (titleView.findViewById(R.id.lyTitleBar) == null) {
			return;
		}
		this.titleView = ((TextView) titleView.findViewById(R.id.titleText));

		leftButton = ((ImageView) titleView.findViewById(R.id.titleBack));
		if (this.leftButton != null) {
			this.leftButton.setVisibility(View.INVISIBLE);
			this.leftButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View btn) {
					getActivity().finish();
				}
			});
		}
		rightButton = ((Button) titleView.findViewById(R.id.titleSave));
		if (this.rightButton != null) {
			this.rightButton.setVisibility(View.INVISIBLE);
			this.rightButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View btn) {
					// Passes RIGHT_BUTTON's value, which handleTitleBarEvent turns into a call to
					// handleTitleBarRightButtonEvent for subclasses to override.
					handleTitleBarEvent(2);
				}
			});
		}

	}

	protected void setTitle(String pTitle) {
		if (this.titleView != null) {
			this.titleView.setText(pTitle);
		}
	}

	protected void titleVisible(boolean pFlag) {
		if (titleBar != null && mImageViewLine != null) {
			if (pFlag) {
				titleBar.setVisibility(View.VISIBLE);
				mImageViewLine.setVisibility(View.VISIBLE);
			} else {
				titleBar.setVisibility(View.GONE);
				mImageViewLine.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * true shows the back button and false removes it from the layout with GONE; the text is set
	 * either way when a title view exists.
	 */
	protected void setTitle(boolean cIsFinish, String cTitle) {
		if (this.leftButton != null) {
			if (cIsFinish) {
				leftButton.setVisibility(View.VISIBLE);
			} else {
				leftButton.setVisibility(View.GONE);
			}
		}
		if (titleView != null) {
			titleView.setText(cTitle);
		}
	}

	protected void setTitle(String title, int buttonResource) {

		if (titleView != null) {
			titleView.setText(title);
			// -1 means leave the save button as it is, hidden unless shown elsewhere.
			if (buttonResource != -1) {
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setBackgroundResource(buttonResource);
			}
		}
	}

	protected void handleTitleBarEvent(int code) {
		switch (code) {
		case RIGHT_BUTTON:
			handleTitleBarRightButtonEvent();
			break;
		}

	}

	/**
	 * Created lazily; synchronized so two threads calling at once do not both fetch a helper.
	 * After onDestroy nulls the field, a later call fetches a fresh one.
	 */
	public synchronized DatabaseHelper getDatabaseHelper() {
		if (this.databaseHelper == null) {
			this.databaseHelper = DatabaseHelper.getHelper(getActivity());
		}
		return this.databaseHelper;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling after close keeps a later getDatabaseHelper call from handing out the closed
		// instance.
		if (this.databaseHelper != null) {
			this.databaseHelper.close();
			this.databaseHelper = null;
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	protected void handleTitleBarLeftButtonEvent() {

	}

	protected void handleTitleBarRightButtonEvent() {

	}

	public void onSelected() {

	}
}
