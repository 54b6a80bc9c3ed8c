/*
 * Hosts a four-tab home screen and a title-bar message button whose icon shows whether there are
 * unread notices; the tab bodies are child fragments loaded by class name. setupViews builds the
 * header, wires the tabs, fills fragments in tab order and adds the first one. Each tab click then
 * calls showFragment to swap child fragments by show and hide, and selectTab to recolor the
 * buttons. The notice flag hasNotice is set by the "JPUSH" EventBus event and by one activity
 * result, and each change is redrawn through updateNoticeIcon. EventBus registration happens in
 * setupViews and is undone in onDestroy, and activity results are passed on to every child
 * fragment.
 */
package com.fenvolin.custombusorigin.launcher.mvp.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenvolin.custombusorigin.R;
import com.fenvolin.custombusorigin.launcher.mvp.contract.HomeFragmentContract;
import com.fenvolin.common.base.CustomBusBaseFragment;
import com.fenvolin.common.utils.ActivityUtils;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HomeFragment extends CustomBusBaseFragment implements HomeFragmentContract.View {
    private Button firstTab, secondTab;
    private Button thirdTab, fourthTab;
    private TextView messageView;

    /**
     * Child fragments in build order: CustomBusFragment, CharteredFragment, OnLineBusFragment,
     * then TourBusFragment. Indices passed to showFragment point into this list.
     */
    private List<Fragment> fragments;

    @Override
    protected View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from XML are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_home, null, false);
        setupViews(view);
        return view;
    }

    private void setupViews(View view) {
        // Registered here so noticeEvent receives "JPUSH" posts; onDestroy undoes it.
        EventBus.getDefault().register(this);

        fragments = new ArrayList<>();

        view.findViewById(R.id.go_back).setVisibility(View.INVISIBLE);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(R.string.home);
        messageView = (TextView) view.findViewById(R.id.right);
        // Must follow the messageView lookup above, because updateNoticeIcon draws into that view.
        // hasNotice is still false here, so the plain icon shows first.
        updateNoticeIcon();
        messageView.setVisibility(View.VISIBLE);
        messageView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Logged-in users open the notice screen, found by class name in another module,
                // while others are sent to login with request code 1008. The analytics event below
                // is sent either way.
                if (CommonSPUtils.asLogin(getActivity())) {
                    ActivityUtils.startActivityCrossMouleForResult(getActivity(), "com.fenvolin.custombususercenter.mvp.activity.UserNoticeActivity");
                } else {
                    ActivityUtils.startLoginActivityForResult(getActivity(), 1008);

                }


                Map<String, String> map = new HashMap<String, String>();
                map.put("custom_message", getString(R.string.message));
                // Records a CUSTOM_BUS_MESSAGE event carrying the localized message label as
                // custom_message, with a value of 0.
                MobclickAgent.onEventValue(HomeFragment.this.getActivity(), "CUSTOM_BUS_MESSAGE", map, 0);
            }
        });


        // Buttons map to list positions as first 0, second 1, third 2 and fourth 3, so the second
        // button shows CharteredFragment and the third shows OnLineBusFragment.
        firstTab = (Button) view.findViewById(R.id.btn_first_tab);
        firstTab.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                showFragment(0);
                selectTab(v.getId());
            }
        });

        thirdTab = (Button) view.findViewById(R.id.btn_third_tab);
        thirdTab.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                showFragment(2);
                selectTab(v.getId());
            }
        });

        secondTab = (Button) view.findViewById(R.id.btn_second_tab);
        secondTab.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                showFragment(1);
                selectTab(v.getId());
            }
        });


        fourthTab = (Button) view.findViewById(R.id.btn_four_tab);
        fourthTab.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                showFragment(3);
                selectTab(v.getId());

            }
        });


        // A fragment is created only when the child manager holds none with this tag. If one
        // already exists, that existing fragment is put into fragments instead.
        Fragment existingFragment = getChildFragmentManager().findFragmentByTag("com.fenvolin.custombusbusiness.mvp.fragment.CustomBusFragment");
        if (existingFragment != null) {
            fragments.add(existingFragment);
        } else {
            try {
                // The class is looked up and built by name at runtime through its no-argument
                // constructor. If any step throws, the trace is printed and nothing is added, so
                // each later fragment moves down one index and the tab-to-fragment mapping shifts.
                Class fragmentClass = Class.forName("com.fenvolin.custombusbusiness.mvp.fragment.CustomBusFragment");
                Object fragmentObj = fragmentClass.newInstance();
                Fragment fragment = (Fragment) fragmentObj;
                fragments.add(fragment);
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Same lookup and fallback for the second slot. Tags equal the full class name because
        // that is the tag used whenever a fragment is added.
        existingFragment = getChildFragmentManager().findFragmentByTag("com.fenvolin.custombusbusiness.mvp.fragment.CharteredFragment");
        if (existingFragment != null) {
            fragments.add(existingFragment);
        } else {
            try {
                Class fragmentClass = Class.forName("com.fenvolin.custombusbusiness.mvp.fragment.CharteredFragment");
                Object fragmentObj = fragmentClass.newInstance();
                Fragment fragment = (Fragment) fragmentObj;
                fragments.add(fragment);
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }


        // Third slot, built the same way.
        existingFragment = getChildFragmentManager().findFragmentByTag("com.fenvolin.custombusbusiness.mvp.fragment.OnLineBusFragment");
        if (existingFragment != null) {
            fragments.add(existingFragment);
        } else {
            try {
                Class fragmentClass = Class.forName("com.fenvolin.custombusbusiness.mvp.fragment.OnLineBusFragment");
                Object fragmentObj = fragmentClass.newInstance();
                Fragment fragment = (Fragment) fragmentObj;
                fragments.add(fragment);
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Fourth slot, built the same way.
        existingFragment = getChildFragmentManager().findFragmentByTag("com.fenvolin.custombusbusiness.mvp.fragment.TourBusFragment");
        if (existingFragment != null) {
            fragments.add(existingFragment);
        } else {
            try {
                Class fragmentClass = Class.forName("com.fenvolin.custombusbusiness.mvp.fragment.TourBusFragment");
                Object fragmentObj = fragmentClass.newInstance();
                Fragment fragment = (Fragment) fragmentObj;
                fragments.add(fragment);
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        // fragments.get(0) needs at least one fragment to have been built. A restored first
        // fragment is already added, so showFragment(0) shows it again and hides the others.
        // Otherwise it is added with its class name as tag, so later findFragmentByTag calls find
        // it. The transaction begun here is committed only on the add path.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = fragments.get(0);
        if (fragment.isAdded()) {
            showFragment(0);
        } else {
            transaction.add(R.id.content_layout, fragment, fragment.getClass().getName())
                    .commit();
        }

        // Matches what selectTab(R.id.btn_first_tab) would do for the first button; the other
        // three buttons are not touched here.
        firstTab.setSelected(true);
        firstTab.setTextColor(getResources().getColor(R.color.colorPrimary));

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    private boolean hasNotice = false;

    public void updateNoticeIcon() {
        // The drawable is chosen from hasNotice on each call, so callers set the flag first and
        // then redraw.
        Drawable drawableUser = getContext().getResources().getDrawable(hasNotice ? R.drawable.road_main_check_message_with_notice : R.drawable.road_main_check_message);
        drawableUser.setBounds(0, 0, (int) DeviceUtils.dpToPixel(getContext(), 23),
                (int) DeviceUtils.dpToPixel(getContext(), 21));//必须设置图片大小，否则不显示.
        // setCompoundDrawables draws at the bounds set above and places the icon on the left of
        // the text.
        messageView.setCompoundDrawables(drawableUser, null, null, null);
    }


    /**
     * Exactly one button ends up selected and colored colorPrimary, and the other three get
     * text_color. For example R.id.btn_third_tab selects only thirdTab. An id matching none of the
     * four changes nothing.
     */
    public void selectTab(@IdRes int id) {
        if (id == R.id.btn_first_tab) {
            firstTab.setSelected(true);
            firstTab.setTextColor(getResources().getColor(R.color.colorPrimary));
            thirdTab.setSelected(false);
            thirdTab.setTextColor(getResources().getColor(R.color.text_color));
            fourthTab.setSelected(false);
            fourthTab.setTextColor(getResources().getColor(R.color.text_color));
            secondTab.setSelected(false);
            secondTab.setTextColor(getResources().getColor(R.color.text_color));
        } else if (id == R.id.btn_second_tab) {
            firstTab.setSelected(false);
            firstTab.setTextColor(getResources().getColor(R.color.text_color));
            thirdTab.setSelected(false);
            thirdTab.setTextColor(getResources().getColor(R.color.text_color));
            fourthTab.setSelected(false);
            fourthTab.setTextColor(getResources().getColor(R.color.text_color));
            secondTab.setSelected(true);
            secondTab.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (id == R.id.btn_third_tab) {
            firstTab.setSelected(false);
            firstTab.setTextColor(getResources().getColor(R.color.text_color));
            thirdTab.setSelected(true);
            thirdTab.setTextColor(getResources().getColor(R.color.colorPrimary));
            fourthTab.setSelected(false);
            fourthTab.setTextColor(getResources().getColor(R.color.text_color));
            secondTab.setSelected(false);
            secondTab.setTextColor(getResources().getColor(R.color.text_color));
        } else if (id == R.id.btn_four_tab) {
            firstTab.setSelected(false);
            firstTab.setTextColor(getResources().getColor(R.color.text_color));
            thirdTab.setSelected(false);
            thirdTab.setTextColor(getResources().getColor(R.color.text_color));
            fourthTab.setSelected(true);
            fourthTab.setTextColor(getResources().getColor(R.color.colorPrimary));
            secondTab.setSelected(false);
            secondTab.setTextColor(getResources().getColor(R.color.text_color));
        }
    }

    /**
     * Each fragment gets its own transaction. The target is shown, or added on first use (tagged
     * with its full class name), and every other added fragment is hidden, so their views stay alive
     * across tab switches. An index at or beyond fragments.size() hides them all and shows none.
     */
    private void showFragment(int index) {
        // Example with four fragments, index 2, and only fragment 0 added: 0 is hidden, 1 and 3
        // are skipped as not added, and 2 is added with its class name as tag. A later call with 2
        // just shows it.
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (fragment.isAdded()) {
                    transaction.show(fragment).commit();
                } else {
                    transaction.add(R.id.content_layout, fragment, fragment.getClass().getName()).commit();
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment).commit();
            }
        }

    }

    @Override
    public void showLoading() {
        // Does nothing when the base dialog is null or already showing, so repeated calls show it
        // once.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Likewise a no-op when there is no dialog or it is already hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void killSelf() {

    }


    @Subscriber(tag = "JPUSH")
    public void noticeEvent(String badge) {
        // badge must be a decimal integer string, or parseInt throws NumberFormatException. "3"
        // sets the flag, while "0" or "-2" clears it, and the icon is redrawn in both cases.
        if (Integer.parseInt(badge) >= 1) {
            hasNotice = true;
            updateNoticeIcon();
        } else {
            hasNotice = false;
            updateNoticeIcon();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown, so no further "JPUSH" posts reach this fragment.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragments is null until setupViews runs. Every child, added or not, gets each result, so
        // each child has to filter by its own request codes.
        if (fragments != null) {
            for (int index = 0; index < fragments.size(); index++) {
                fragments.get(index).onActivityResult(requestCode, resultCode, data);
            }
        }



        // Only request 100 returning result 300 clears the notice flag and redraws the icon.
        if (requestCode == 100) {
            if (resultCode == 300) {
                hasNotice = false;
                updateNoticeIcon();
            }
        }


    }

    public void showDialog() {
        // Same checks as showLoading, for callers outside the view contract.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }


    public void dismissDialog() {
        // Same checks as hideLoading.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


}
