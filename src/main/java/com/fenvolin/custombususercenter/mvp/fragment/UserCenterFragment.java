/*
 * Builds the user-center screen: a title bar with a settings button, a profile header, and several
 * entry rows. initUi fills the header from the locally saved login state. It runs once when the
 * view is built and again on each onResume while the fragment is marked visible to the user, so
 * changes made on other screens show up on return. Clicks on the header and rows all go to
 * onClick, which sends a logged-out user to login. Otherwise it opens the matching screen and
 * reports an analytics event naming it through the shared userCenterMap.
 */
package com.fenvolin.custombususercenter.mvp.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.base.CustomBusBaseFragment;
import com.fenvolin.common.base.XiaomaWebActivity;
import com.fenvolin.common.entity.LoginResponse;
import com.fenvolin.common.utils.ActivityUtils;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.GlideUtils;
import com.fenvolin.custombususercenter.R;
import com.fenvolin.custombususercenter.mvp.activity.LoginActivity;
import com.fenvolin.custombususercenter.mvp.activity.SettingActivity;
import com.fenvolin.custombususercenter.mvp.activity.UserGuideActivity;
import com.fenvolin.custombususercenter.mvp.activity.UserInfoActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户中心的fragment
 */
public class UserCenterFragment extends CustomBusBaseFragment implements View.OnClickListener {


    private TextView mUserPhonetv;
    private TextView mTvCommonTitleMid;
    private ImageView mTvCommonTitleBack;
    private TextView mTvCommonTitleRight;
    private ImageView mImageUserHead;
    private TextView mTvUserName;
    private LinearLayout mLinearUserJourney;
    private LinearLayout mLinearUserOrder;
    private LinearLayout mLinearUserBag;
    private LinearLayout mLinearUserFeedback;
    private LinearLayout mLinearUserGuide;
    private LinearLayout linear_user_info;
    private LinearLayout mLinearInitiatingCustom;

    /**
     * Reused for every analytics event. Each click overwrites the single name key before sending,
     * so the map holds one entry naming the screen just opened.
     */
    private Map<String, String> userCenterMap = new HashMap<String, String>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_usercenter, null, false);
        initUserCenterView(root);
        return root;
    }

    private void initUserCenterView(final View root) {
        mTvCommonTitleMid = root.findViewById(R.id.tv_common_title_mid);
        mTvCommonTitleMid.setText(R.string.user_center);
        mTvCommonTitleBack = root.findViewById(R.id.iv_common_title_back);
        // INVISIBLE rather than GONE keeps the back arrow's space in the title bar.
        mTvCommonTitleBack.setVisibility(View.INVISIBLE);
        mTvCommonTitleRight = root.findViewById(R.id.tv_common_title_right);

        Drawable drawable = getContext().getResources().getDrawable(R.drawable.setting);
        // setCompoundDrawables draws nothing unless bounds are set. The icon is therefore sized
        // here to 28dp square, converted to pixels for the device density.
        drawable.setBounds(0, 0, (int) DeviceUtils.dpToPixel(getContext(), 28), (int) DeviceUtils.dpToPixel(getContext(), 28));
        mTvCommonTitleRight.setCompoundDrawables(drawable, null, null, null);
        mTvCommonTitleRight.setVisibility(View.VISIBLE);

        mTvCommonTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the host activity with request code 1010, so the result reaches the
                // activity's onActivityResult, not this fragment's.
                getActivity().startActivityForResult(new Intent(getActivity(), SettingActivity.class), 1010);
                userCenterMap.put(CommonConstant.CUSTOM_BUS_USERCENTER_NAME, getString(R.string.user_guide));
                // The settings button sends its event directly, because this listener does not
                // pass through onClick.
                MobclickAgent.onEventValue(getContext(), CommonConstant.CUSTOM_BUS_USERCENTER, userCenterMap, 0);
            }
        });

        mTvUserName = root.findViewById(R.id.tv_user_name);
        mImageUserHead = root.findViewById(R.id.iv_user_head);
        mUserPhonetv = root.findViewById(R.id.tv_user_phone);
        mLinearUserJourney = root.findViewById(R.id.linear_user_journey);
        mLinearUserOrder = root.findViewById(R.id.linear_user_order);
        mLinearUserBag = root.findViewById(R.id.linear_user_bag);
        mLinearInitiatingCustom = root.findViewById(R.id.linear_initiating_custom);
        mLinearUserFeedback = root.findViewById(R.id.linear_user_feedback);
        mLinearUserGuide = root.findViewById(R.id.linear_user_guide);
        linear_user_info = root.findViewById(R.id.linear_user_info);

        // The fragment itself is the listener for the header and every row, so all of them share
        // the login gate in onClick.
        mImageUserHead.setOnClickListener(this);
        linear_user_info.setOnClickListener(this);

        mLinearUserJourney.setOnClickListener(this);
        mLinearUserOrder.setOnClickListener(this);
        mLinearInitiatingCustom.setOnClickListener(this);
        mLinearUserFeedback.setOnClickListener(this);
        mLinearUserGuide.setOnClickListener(this);
        mLinearUserBag.setOnClickListener(this);
        // Runs only after every view above has been found, since it writes to the name, head and
        // signature views.
        initUi();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Limits the refresh to when the fragment is marked visible to the user. The header is
        // re-read so that login, logout or profile edits made elsewhere appear on return.
        if (getUserVisibleHint()) {
            initUi();
        }
    }

    private void initUi() {
        // Read before the login check but used only in the logged-in branch, which assumes it is
        // non-null whenever asLogin is true.
        LoginResponse userInfo = CommonSPUtils.getUserInfo(getContext());
        boolean aLogin = CommonSPUtils.asLogin(getContext());
        if (aLogin) {
            //已经登陆
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_user_modity);
            // Puts a 20dp edit icon to the right of the name with 11dp padding. The logged-out
            // branch clears it again so it does not remain after logout.
            drawable.setBounds(0, 0, (int) DeviceUtils.dpToPixel(getContext(), 20), (int) DeviceUtils.dpToPixel(getContext(), 20));
            mTvUserName.setCompoundDrawables(null, null, drawable, null);
            mTvUserName.setCompoundDrawablePadding((int) DeviceUtils.dpToPixel(getContext(), 11));
            mTvUserName.setText(userInfo.getNickname());
            mUserPhonetv.setVisibility(View.VISIBLE);
            mUserPhonetv.setText(userInfo.getPersonSignature());
            GlideUtils.loadCircleImage(this, mImageUserHead, userInfo.getAvatarUrl(), R.drawable.user_head_nor);
            mUserPhonetv.setText(userInfo.getPersonSignature());
        } else {
            // Resets every header view the logged-in branch changed, so switching from logged in
            // to logged out leaves no stale name, avatar, icon or signature.
            mTvUserName.setText(R.string.no_login);
            mImageUserHead.setImageResource(R.drawable.user_head_nor);
            mTvUserName.setCompoundDrawables(null, null, null, null);
            // INVISIBLE keeps the signature line's space, so the header layout does not shift
            // between the two states.
            mUserPhonetv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Logged-out users never reach a target screen and send no event. Every click instead
        // starts login with request code 1008.
        boolean aLogin = CommonSPUtils.asLogin(getActivity().getApplication());
        if (aLogin) {
            // Each branch opens its screen and then stores a display name for the single analytics
            // event sent after the chain.
            if (id == R.id.linear_user_journey) {
                //路程
                ActivityUtils.startActivityCrossModule(getActivity(), "com.fenvolin.custombusbusiness.mvp.activity.UserJourneyActivity");
                userCenterMap.put(CommonConstant.CUSTOM_BUS_USERCENTER_NAME, getString(R.string.my_journey));
            } else if (id == R.id.linear_user_bag) {
                // Unlike the journey and order screens, the coupon screen is started for a result.
                ActivityUtils.startActivityCrossMouleForResult(getActivity(), "com.fenvolin.custombusbusiness.mvp.activity.CouponActivity");
                userCenterMap.put(CommonConstant.CUSTOM_BUS_USERCENTER_NAME, getString(R.string.my_bag));
            } else if (id == R.id.linear_user_feedback) {
                //意见反馈
                startH5Page("https://cschat-ccs.aliyun.com/index.htm?tntInstId=YOUR_TENANT_ID&scene=SCE00002707");
                userCenterMap.put(CommonConstant.CUSTOM_BUS_USERCENTER_NAME, getString(R.string.custom_bus_customer_cloud));
            } else if (id == R.id.linear_user_guide) {
                //使用指南
                startActivity(new Intent(getActivity(), UserGuideActivity.class));
                userCenterMap.put(CommonConstant.CUSTOM_BUS_USERCENTER_NAME, getString(R.string.user_guide));
            } else if (id == R.id.linear_user_order) {
                //我的订单
                ActivityUtils.startActivityCrossModule(getActivity(), "com.fenvolin.custombusbusiness.dmvp.activity.AllOrderActivity");
                userCenterMap.put(CommonConstant.CUSTOM_BUS_USERCENTER_NAME, getString(R.string.my_order));
            } else if (id == R.id.linear_initiating_custom) {
                //发起定制
                XiaomaWebActivity.startActivity(getActivity(), getString(R.string.initiaingCustom), "https://www.wjx.cn/m/81726323.aspx");
                userCenterMap.put(CommonConstant.CUSTOM_BUS_USERCENTER_NAME, getString(R.string.initiaingCustom));
            } else if (id == R.id.iv_user_head) {
                userCenterMap.put(CommonConstant.CUSTOM_BUS_USERCENTER_NAME, getString(R.string.go_login));
                //登陆并且修改个人信息
                if (CommonSPUtils.asLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            } else if (id == R.id.linear_user_info) {
                userCenterMap.put(CommonConstant.CUSTOM_BUS_USERCENTER_NAME, getString(R.string.user_information));
                //个人信息存在与否
                if (CommonSPUtils.asLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
            // Sent once per logged-in click, after the branch has stored the screen name. The
            // event's numeric value is 0.
            MobclickAgent.onEventValue(getContext(), CommonConstant.CUSTOM_BUS_USERCENTER, userCenterMap, 0);
        } else {
            ActivityUtils.startLoginActivityForResult(getActivity(), 1008);
        }
    }


    /**
     * Opens the in-app web activity with the customer-cloud string as its title. The feedback row
     * uses it.
     */
    public void startH5Page(String urlStr) {
        XiaomaWebActivity.startActivity(getActivity(), getString(R.string.custom_bus_customer_cloud), urlStr);
    }

}
