/*
 * Builds the bus app's home screen: an image banner filled from the home banner service, a
 * three-page pager with icon tabs, and a search bar that opens the bus query screen once a
 * location permission request passes. Banner clicks are routed by each item's jumpType and type to
 * a line search, a custom-bus screen, the system browser or the in-app web page, and each routed
 * click is reported to analytics. Items that need a login first start the login screen with
 * request code 1020. onActivityResult then replays the remembered item from imageUrlBean. A shared
 * loading dialog is created in onActivityCreated, shown around network calls and dropped in
 * onDestroy, so callbacks that arrive later skip it.
 */
package com.fenvolin.busride.busline.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beizi.fusion.NativeNotificationAd;
import com.fenvolin.busride.busline.Constant;
import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.core.net.BusServices;
import com.fenvolin.busride.busline.entity.HomeDataResponse;
import com.fenvolin.busride.busline.ui.BusQueryActivity;
import com.fenvolin.busride.busline.widget.HomePageScrollView;
import com.fenvolin.busride.busline.widget.XiaomaHeadAdView;
import com.fenvolin.busride.busline.widget.tabsindicator.TabsIndicator;
import com.fenvolin.common.BuslineConfig;
import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.base.XiaomaWebActivity;
import com.fenvolin.common.entity.SearchBusLineResponse;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.ActivityUtils;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.DateUtil;
import com.fenvolin.common.utils.GlideUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.utils.permission.Consumer;
import com.fenvolin.common.utils.permission.privacy.PermissionStrategy;
import com.fenvolin.common.widget.DialogWaiting;
import com.leon.channel.helper.ChannelReaderUtil;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnBannerListener because setBannerList registers this fragment as the banner's click
 * listener.
 */
public class XiaomaHomeFragment extends BaseFragment implements OnBannerListener {
    private FrameLayout flBanner;
    private ImageView bannerDefault;
    private RelativeLayout titleLayout;
    /**
     * Index of the pager page shown. It is read as the starting page when the pager is built, then
     * kept up to date by the page listener.
     */
    private int mCurrent = 0;
    /**
     * Page index held before the latest change to mCurrent. It is set together with mCurrent in
     * the page listener.
     */
    private int mLastSelect = 0;
    private TabsIndicator tabsIndicator;
    private ViewPager mVpContent;
    /**
     * Tab titles, indexed by getPageTitle. There must be one for each page in listFragment.
     */
    private List<String> listTitle;
    /**
     * Pager pages, in tab order. The second entry also receives every activity result forwarded by
     * onActivityResult.
     */
    private List<ChildFragmentSelect> listFragment;
    private NativeNotificationAd mNativeNotificationAd;
    private XiaomaHeadAdView adView;
    private Banner mImageBanner;
    private String mImageUrl;
    /**
     * Banner item of the latest click. It is kept so a login result with request code 1020 can
     * finish the same action.
     */
    private HomeDataResponse.IndexHeaderListBean.ImageUrlBean imageUrlBean;
    /**
     * Exists from onActivityCreated until onDestroy sets it to null. showLoading and
     * dismissLoading do nothing outside that span.
     */
    private DialogWaiting loadingDialog;
    /**
     * Banner items, in the same order as the images given to the banner, so a click position
     * indexes straight into this list.
     */
    private List<HomeDataResponse.IndexHeaderListBean.ImageUrlBean> imageUrl;
    /**
     * Latest ViewPager scroll state. It is used here only in the scroll log line.
     */
    private int mScrollState = 0;


    /**
     * Shared by all banner clicks and cleared at the start of each, so keys such as jumpUrl from an
     * earlier click do not reach later events.
     */
    private Map<String, String> map = new HashMap<String, String>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here rather than in the field initialiser because getActivity() is available by
        // this point.
        loadingDialog = DialogWaiting.build(getActivity());
    }

    private void dismissLoading() {
        // Checks isShowing so that calling this twice, or with no dialog shown, is harmless.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showLoading() {
        // Null check covers calls made before onActivityCreated or after onDestroy has dropped the
        // dialog.
        if (null != loadingDialog) {
            loadingDialog.show();
        }
    }

    /**
     * 获取轮播图数据
     */
    private void initBannerData() {
        // Needs an attached activity, since getActivity() is dereferenced. It is only reached from
        // onCreateView.
        BusServices.getInstance().getHomeBanner(getActivity().getApplicationContext(), new CustomBusResponseListener<HomeDataResponse>() {
            @Override
            public void onSuccess(List<HomeDataResponse> response) {
                if (response != null && !response.isEmpty()) {
                    // Only the first element of the reply feeds the banner; any further elements
                    // are ignored.
                    HomeDataResponse indexHeaderListBeans = response.get(0);
                    if (indexHeaderListBeans.getIndexHeaderList() != null) {
                        setBannerList(indexHeaderListBeans.getIndexHeaderList());
                    }
                }
            }

            @Override
            public void onError(Throwable e, String errorMessage) {
            }
        });
    }


    private void setBannerList(HomeDataResponse.IndexHeaderListBean imageUrl1) {
        ArrayList<String> imgUrl = new ArrayList<>();
        // Stored in the field so OnBannerClick can map a banner position back to its item.
        imageUrl = imageUrl1.getImageUrl();
        for (int i = 0; i < imageUrl.size(); i++) {
            List<String> imageUrlList = imageUrl.get(i).getImageUrlList();
            // The last URL of each item's list wins. For example, an item with three URLs
            // contributes only its third.
            for (int j = 0; j < imageUrlList.size(); j++) {
                mImageUrl = imageUrlList.get(j);
            }
            // One image is added per item, which keeps banner position i matched to
            // imageUrl.get(i).
            imgUrl.add(mImageUrl);
        }
        //设置样式
        mImageBanner.setBannerStyle(1);
        //设置图片加载器
        mImageBanner.setImageLoader(new MyLoader());
        //设置图片网址或地址的集合
        mImageBanner.setImages(imgUrl);
        //设置轮播的动画效果
        mImageBanner.setBannerAnimation(Transformer.Default);
        //设置轮播间隔时间
        mImageBanner.setDelayTime(3000);
        //设置为自动轮播
        mImageBanner.isAutoPlay(true);
        //设置指示器的位置
        mImageBanner.setIndicatorGravity(6).setOnBannerListener(this).start();

    }

    @Override
    public void OnBannerClick(int position) {
        // Saved before the login check, so a login started below can be followed up in
        // onActivityResult.
        imageUrlBean = imageUrl.get(position);
        map.clear();
        // TextUtils.equals is null-safe, so an item with no needLogin value falls through to the
        // no-login branch.
        if (TextUtils.equals(Constant.needLogin, imageUrlBean.getNeedLogin())) {
            // Counts as logged in only when both the login flag and the stored user info are
            // present.
            if (CommonSPUtils.asLogin(getContext()) && CommonSPUtils.getUserInfo(getContext()) != null) {
                if (imageUrl.get(position).getJumpType().equals(CommonConstant.START_TO_INSIDE) && imageUrl.get(position).getType().equals(CommonConstant.TO_ALL_LINE)) {
                    // The dialog stays up until the reply arrives. onSuccess and onError dismiss
                    // it, and responseFinishAsRootViewExist dismisses it only while the activity
                    // is alive.
                    showLoading();
                    BusServices.getInstance().getTodayList(getActivity().getApplicationContext(), new CustomBusResponseListener<SearchBusLineResponse>() {
                        @Override
                        public void onSuccess(List<SearchBusLineResponse> response) {
                            dismissLoading();
                            if (response != null && !response.isEmpty()) {
                                // Opens the search screen for the first line of the reply, keyed
                                // as a day list, with request code 1008. This class's
                                // onActivityResult acts only on 1020 and passes 1008 on to the
                                // second page.
                                ActivityUtils.startBusLineSearchActivityForResult(getActivity(), response.get(0), CommonConstant.DAY_KEY, 1008);
                            } else {
                                // An empty answer has no line to open.
                                ToastUtils.showShortToast("暂无线路");
                            }
                        }

                        @Override
                        public void onError(Throwable e, String errorMessage) {
                            dismissLoading();
                            ToastUtils.showShortToast(errorMessage);
                        }

                        // Reports whether the host activity still exists and is not finishing,
                        // dismissing the dialog only in that case.
                        @Override
                        public boolean responseFinishAsRootViewExist() {
                            return dismissLoadingIfAlive();
                        }
                    });
                    // Filled right after the request is sent, so the analytics event records the
                    // click whatever the reply turns out to be.
                    map.put("jumpType", imageUrl.get(position).getJumpType());
                    map.put("type", imageUrl.get(position).getType());
                } else if (imageUrlBean.getJumpType().equals(CommonConstant.START_TO_INSIDE) && imageUrlBean.getType().equals(CommonConstant.TO_INITIATE_CUSTOMIZATION)) {
                    // Started by class name through ActivityUtils, so this module needs no
                    // compile-time reference to that screen.
                    ActivityUtils.startActivityCrossModule(getActivity(), "com.fenvolin.custombusbusiness.mvp.activity.InitiatingCustomActivity");
                    map.put("jumpType", imageUrlBean.getJumpType());
                    map.put("type", imageUrlBean.getType());
                } else if (imageUrl.get(position).getJumpType().equals(CommonConstant.START_TO_INSIDE) && imageUrl.get(position).getType().equals(CommonConstant.TO_ALL_MONTH_LINE)) {
                    showLoading();
                    BusServices.getInstance().getTodayMonthList(getActivity().getApplicationContext(), new CustomBusResponseListener<SearchBusLineResponse>() {
                        @Override
                        public void onSuccess(List<SearchBusLineResponse> response) {
                            dismissLoading();
                            if (response != null && !response.isEmpty()) {
                                ActivityUtils.startBusLineSearchActivityForResult(getActivity(), response.get(0), CommonConstant.MONTH_KEY, 1008);
                            } else {
                                // An empty answer has no line to open.
                                ToastUtils.showShortToast("暂无线路");
                            }
                        }

                        @Override
                        public void onError(Throwable e, String errorMessage) {
                            dismissLoading();
                            ToastUtils.showShortToast(errorMessage);
                        }

                        @Override
                        public boolean responseFinishAsRootViewExist() {
                            return dismissLoadingIfAlive();
                        }
                    });
                    map.put("jumpType", imageUrl.get(position).getJumpType());
                    map.put("type", imageUrl.get(position).getType());
                } else if (imageUrlBean.getJumpType().equals(CommonConstant.START_TO_INSIDE) && imageUrlBean.getType().equals(CommonConstant.TO_INITIATE_CUSTOMIZATION))
                {
                    ActivityUtils.startActivityCrossModule(getActivity(), "com.fenvolin.custombusbusiness.mvp.activity.InitiatingCustomActivity");
                    map.put("jumpType", imageUrlBean.getJumpType());
                    map.put("type", imageUrlBean.getType());
                } else if (imageUrl.get(position).getJumpType().equals(CommonConstant.START_TO_OUT)) {
                    // An empty jumpUrl opens nothing, but the event below still reports the click,
                    // with an empty jumpUrl value.
                    if (!imageUrl.get(position).getJumpUrl().isEmpty()) {
                        // Any exception from parsing or starting the activity, such as no app able
                        // to handle the URI, is caught and printed so the click does not crash the
                        // screen.
                        try {
                            //去系统浏览器打开
                            Uri uri = Uri.parse(imageUrl.get(position).getJumpUrl());
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            getActivity().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    map.put("type", imageUrl.get(position).getType());
                    map.put("jumpType", imageUrl.get(position).getJumpType());
                    map.put("jumpUrl", imageUrl.get(position).getJumpUrl());
                } else if (imageUrl.get(position).getJumpType().equals(CommonConstant.START_TO_INSIDE_URL)) {
                    String jumpUrl = imageUrl.get(position).getJumpUrl();
                    if (!imageUrl.get(position).getJumpUrl().isEmpty()) {
                        // The customer id is appended with no separator. jumpUrl must therefore
                        // already end in "?" or "&": "page?" becomes "page?custId=42" for customer
                        // 42.
                        XiaomaWebActivity.startForWebActivity(getActivity(), CommonConstant.activity, jumpUrl + "custId=" + CommonSPUtils.getUserInfo(getContext()).getCustId());
                    }
                    map.put("type", imageUrl.get(position).getType());
                    map.put("jumpType", imageUrl.get(position).getJumpType());
                    map.put("jumpUrl", imageUrl.get(position).getJumpUrl());
                }
                // Sent after any logged-in click, even when no branch matched, with whatever keys
                // this click put into the shared map.
                MobclickAgent.onEventValue(mContext, CommonConstant.SEARCH_LINE_SEARCH_BANNER, map, 0);
            } else {
                // Request code 1020 is the one onActivityResult waits for to replay imageUrlBean
                // after login.
                ActivityUtils.startLoginActivityForResult(getActivity(), 1020);
            }
        } else {
            // Same routing without a login check. This path has no custom-bus branch, and in-app
            // URLs open without a customer id.
            if (imageUrl.get(position).getJumpType().equals(CommonConstant.START_TO_INSIDE) && imageUrl.get(position).getType().equals(CommonConstant.TO_ALL_LINE)) {
                showLoading();
                BusServices.getInstance().getTodayList(getActivity().getApplicationContext(), new CustomBusResponseListener<SearchBusLineResponse>() {
                    @Override
                    public void onSuccess(List<SearchBusLineResponse> response) {
                        dismissLoading();
                        if (response != null && !response.isEmpty()) {
                            ActivityUtils.startBusLineSearchActivityForResult(getActivity(), response.get(0), CommonConstant.DAY_KEY, 1008);
                        } else {
                            // An empty answer has no line to open.
                                ToastUtils.showShortToast("暂无线路");
                        }
                    }

                    @Override
                    public void onError(Throwable e, String errorMessage) {
                        dismissLoading();
                        ToastUtils.showShortToast(errorMessage);
                    }

                    @Override
                    public boolean responseFinishAsRootViewExist() {
                        return dismissLoadingIfAlive();
                    }
                });
                map.put("jumpType", imageUrl.get(position).getJumpType());
                map.put("type", imageUrl.get(position).getType());
            } else if (imageUrl.get(position).getJumpType().equals(CommonConstant.START_TO_INSIDE) && imageUrl.get(position).getType().equals(CommonConstant.TO_ALL_MONTH_LINE)) {
                showLoading();
                BusServices.getInstance().getTodayMonthList(getActivity().getApplicationContext(), new CustomBusResponseListener<SearchBusLineResponse>() {
                    @Override
                    public void onSuccess(List<SearchBusLineResponse> response) {
                        dismissLoading();
                        if (response != null && !response.isEmpty()) {
                            ActivityUtils.startBusLineSearchActivityForResult(getActivity(), response.get(0), CommonConstant.MONTH_KEY, 1008);
                        } else {
                            // An empty answer has no line to open.
                                ToastUtils.showShortToast("暂无线路");
                        }
                    }

                    @Override
                    public void onError(Throwable e, String errorMessage) {
                        dismissLoading();
                        ToastUtils.showShortToast(errorMessage);
                    }

                    @Override
                    public boolean responseFinishAsRootViewExist() {
                        return dismissLoadingIfAlive();
                    }
                });
                map.put("jumpType", imageUrl.get(position).getJumpType());
                map.put("type", imageUrl.get(position).getType());
            } else if (imageUrl.get(position).getJumpType().equals(CommonConstant.START_TO_OUT)) {
                if (!imageUrl.get(position).getJumpUrl().isEmpty()) {
                    try {
                        //去系统浏览器打开
                        Uri uri = Uri.parse(imageUrl.get(position).getJumpUrl());
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                map.put("type", imageUrl.get(position).getType());
                map.put("jumpType", imageUrl.get(position).getJumpType());
                map.put("jumpUrl", imageUrl.get(position).getJumpUrl());
            } else if (imageUrl.get(position).getJumpType().equals(CommonConstant.START_TO_INSIDE_URL)) {
                String jumpUrl = imageUrl.get(position).getJumpUrl();
                if (!imageUrl.get(position).getJumpUrl().isEmpty()) {
                    // Unlike the logged-in path, the URL is passed unchanged because no user info
                    // is required here.
                    XiaomaWebActivity.startForWebActivity(getActivity(), CommonConstant.activity, jumpUrl);
                }
                map.put("type", imageUrl.get(position).getType());
                map.put("jumpType", imageUrl.get(position).getJumpType());
                map.put("jumpUrl", imageUrl.get(position).getJumpUrl());
            }
            // Sent after every click that needs no login, with the keys the matching branch added,
            // or none.
            MobclickAgent.onEventValue(mContext, CommonConstant.SEARCH_LINE_SEARCH_BANNER, map, 0);
        }
    }

    /**
     * Banner image loader. Banner calls displayImage for each entry given to setImages.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // A null entry leaves its ImageView untouched.
            if (path != null) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The cast holds because setBannerList only ever passes String URLs to the banner.
                GlideUtils.loadImage(XiaomaHomeFragment.this, imageView, (String) path);
            }
        }

    }

    @Override
    public void onDestroy() {
        // 页面销毁时调用destroy()方法
        if (mNativeNotificationAd != null) {
            // Releases the notification ad if one was set, before the fragment's own teardown.
            mNativeNotificationAd.destroy();
        }
        super.onDestroy();
        // Dismisses and drops the dialog, so network callbacks that arrive after destruction find
        // it null and skip it.
        if (loadingDialog != null) {
            dismissLoading();
            loadingDialog = null;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates through BaseFragment's getViews. Every findViewById below depends on this
        // layout.
        View view = getViews(inflater, R.layout.fragment_home_newest, container, false);

        HomePageScrollView homePageScrollView = view.findViewById(R.id.hpsv_main);
        // The header scroll callback is registered but does nothing with the offset.
        homePageScrollView.setListener(new HomePageScrollView.NestHeadScrollListener() {
            @Override
            public void onNestHeadScroll(int top) {
            }
        });

        titleLayout = view.findViewById(R.id.title_layout);

        mVpContent = view.findViewById(R.id.vp_content);
        adView = view.findViewById(R.id.adView);
        // The head ad view loads its own banner ad, apart from the image banner below.
        adView.loadHomeBannerAd();
        // Must be looked up before loadBanner, because setBannerList configures this view when the
        // reply arrives.
        mImageBanner = view.findViewById(R.id.home_banner);
        flBanner = view.findViewById(R.id.fl_banner);
        initTitleLayout(view);
        initViewPager(view);

        // A null channel becomes "" so the equals checks below cannot throw.
        String mChannelName = ChannelReaderUtil.getChannel(getActivity()) == null ? "" : ChannelReaderUtil.getChannel(getActivity());
        if (mChannelName.equals("华为应用市场") || mChannelName.equals("VIVO应用商店")) {
            // For the two listed store channels, the image banner loads only when DateUtil.showAd
            // accepts the AFTER_TIME_SHOW_AD time in that format. Every other channel always loads
            // it.
            if (DateUtil.showAd(CommonConstant.AFTER_TIME_SHOW_AD, "yyyy-MM-dd HH:mm:ss")) {
                loadBanner();
            }
        } else {
            loadBanner();
        }
        return view;

    }

    private void gotoBusQuery() {
        // Asks for the location permission, showing the privacy text, before the query screen
        // opens.
        PermissionStrategy.with(requireActivity())
                .request(getString(R.string.privacy_location_bus_query),
                        3, new Consumer() {
                            @Override
                            public void accept(List<String> permissions, boolean alreadyHasPermission) {
                                super.accept(permissions, alreadyHasPermission);
                                // Runs once the strategy calls accept, after the base Consumer has
                                // handled the call, whichever value alreadyHasPermission has.
                                Intent intent = new Intent(getActivity(), BusQueryActivity.class);
                                startActivity(intent);
                                Map<String, String> map = new HashMap<String, String>();
                                map.put(CommonConstant.SEARCH_LINE_SEARCH_EDIT_NAME, getString(R.string.search_top_edit));

                                MobclickAgent.onEventValue(getActivity(), CommonConstant.SEARCH_LINE_SEARCH_EDIT, map, 0);

                            }
                        });
    }

    private void initTitleLayout(View view) {
        view.findViewById(R.id.ll_title_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查询
                gotoBusQuery();


            }
        });
        // The back arrow is live only when BuslineConfig allows it, and then it closes the whole
        // host activity.
        if (BuslineConfig.getBack(getActivity())) {
            view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            // INVISIBLE, not GONE, so the title row keeps its layout spacing.
            view.findViewById(R.id.iv_back).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the starting page. It only changes which page opens if called before onCreateView,
     * because initViewPager reads mCurrent once.
     */
    public void setmCurrent(int mCurrent) {
        this.mCurrent = mCurrent;
    }

    private void initViewPager(View view) {
        listFragment = new ArrayList<>();
        // After recreation, the child FragmentManager still holds the old pages.
        // FragmentPagerAdapter reuses those by tag instead of calling getItem, so they are
        // collected here to keep listFragment pointing at the pages actually shown.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null && !fragmentList.isEmpty()) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof ChildFragmentSelect) {
                    listFragment.add((ChildFragmentSelect) fragment);
                }
            }
        } else {
            // Fresh pages, in the order of the titles and tab icons below.
            listFragment.add(new XiaomaNearByNewFragment());
            listFragment.add(new XiaomaLinePlanFragment());
            listFragment.add(new XiaomaFavoriteNewFragment());
        }
        // Three fixed titles. getPageTitle would index past them if more than three pages were
        // collected.
        listTitle = new ArrayList<>();
        listTitle.add("附近站点");
        listTitle.add("路线规划");
        listTitle.add("收藏路线");
        // getItem casts each entry to Fragment, so every ChildFragmentSelect page must also be a
        // Fragment.
        mVpContent.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return (Fragment) listFragment.get(i);
            }

            @Override
            public int getCount() {
                return listFragment.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return listTitle.get(position);
            }
        });
        //缓存页面的个数
        mVpContent.setOffscreenPageLimit(3);
        tabsIndicator = view.findViewById(R.id.ti);
        tabsIndicator.setAnimationWithTabChange(true);
        // Icons are added in page order, as a normal and a selected image for each tab.
        tabsIndicator.addTabIcon(R.drawable.home_nearby_stop_normal, R.drawable.home_nearby_stop_selected);
        tabsIndicator.addTabIcon(R.drawable.home_tab_line_normal, R.drawable.home_tab_line_selected);
        tabsIndicator.addTabIcon(R.drawable.home_tab_fav_normal, R.drawable.home_tab_fav_selected);
        // The tabs are bound to the pager with mCurrent as their first selected tab.
        tabsIndicator.setViewPager(mCurrent, mVpContent);
        // The pager itself is then moved to the same starting page.
        mVpContent.setCurrentItem(mCurrent);
        // Attaches the page listener through the tabs, which keeps mCurrent in step with the
        // user's swipes.
        initBottomEmptyIv();
    }

    /**
     * Every result first goes to the second page. Then, after a successful login started with 1020
     * from a banner click, the remembered item runs through the same routing as a logged-in click,
     * using imageUrlBean rather than a position.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((Fragment) listFragment.get(1)).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // imageUrlBean is null until a banner has been clicked, so a stray 1020 result does
        // nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1020 && imageUrlBean != null) {
            // Checked again because RESULT_OK alone does not prove user info was stored.
            if (CommonSPUtils.asLogin(getContext()) && CommonSPUtils.getUserInfo(getContext()) != null) {
                if (imageUrlBean.getJumpType().equals(CommonConstant.START_TO_INSIDE) && imageUrlBean.getType().equals(CommonConstant.TO_ALL_LINE)) {
                    showLoading();
                    BusServices.getInstance().getTodayList(getActivity().getApplicationContext(), new CustomBusResponseListener<SearchBusLineResponse>() {
                        @Override
                        public void onSuccess(List<SearchBusLineResponse> response) {
                            dismissLoading();
                            if (response != null && !response.isEmpty()) {
                                ActivityUtils.startBusLineSearchActivityForResult(getActivity(), response.get(0), CommonConstant.DAY_KEY, 1008);
                            } else {
                                // An empty answer has no line to open.
                                ToastUtils.showShortToast("暂无线路");
                            }
                        }

                        @Override
                        public void onError(Throwable e, String errorMessage) {
                            dismissLoading();
                            ToastUtils.showShortToast(errorMessage);
                        }

                        @Override
                        public boolean responseFinishAsRootViewExist() {
                            return dismissLoadingIfAlive();
                        }
                    });
                    map.put("jumpType", imageUrlBean.getJumpType());
                    map.put("type", imageUrlBean.getType());
                } else if (imageUrlBean.getJumpType().equals(CommonConstant.START_TO_INSIDE) && imageUrlBean.getType().equals(CommonConstant.TO_INITIATE_CUSTOMIZATION)) {
                    ActivityUtils.startActivityCrossModule(getActivity(), "com.fenvolin.custombusbusiness.mvp.activity.InitiatingCustomActivity");
                    map.put("jumpType", imageUrlBean.getJumpType());
                    map.put("type", imageUrlBean.getType());
                } else if (imageUrlBean.getJumpType().equals(CommonConstant.START_TO_INSIDE) && imageUrlBean.getType().equals(CommonConstant.TO_ALL_MONTH_LINE)) {
                    showLoading();
                    BusServices.getInstance().getTodayMonthList(getActivity().getApplicationContext(), new CustomBusResponseListener<SearchBusLineResponse>() {
                        @Override
                        public void onSuccess(List<SearchBusLineResponse> response) {
                            dismissLoading();
                            if (response != null && !response.isEmpty()) {
                                ActivityUtils.startBusLineSearchActivityForResult(getActivity(), response.get(0), CommonConstant.MONTH_KEY, 1008);
                            } else {
                                // An empty answer has no line to open.
                                ToastUtils.showShortToast("暂无线路");
                            }
                        }

                        @Override
                        public void onError(Throwable e, String errorMessage) {
                            dismissLoading();
                            ToastUtils.showShortToast(errorMessage);
                        }

                        @Override
                        public boolean responseFinishAsRootViewExist() {
                            return dismissLoadingIfAlive();
                        }
                    });
                    map.put("jumpType", imageUrlBean.getJumpType());
                    map.put("type", imageUrlBean.getType());
                } else if (imageUrlBean.getJumpType().equals(CommonConstant.START_TO_OUT)) {
                    if (!imageUrlBean.getJumpUrl().isEmpty()) {
                        try {
                            //去系统浏览器打开
                            Uri uri = Uri.parse(imageUrlBean.getJumpUrl());
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            getActivity().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    map.put("type", imageUrlBean.getType());
                    map.put("jumpType", imageUrlBean.getJumpType());
                    map.put("jumpUrl", imageUrlBean.getJumpUrl());
                } else if (imageUrlBean.getJumpType().equals(CommonConstant.START_TO_INSIDE_URL)) {
                    String jumpUrl = imageUrlBean.getJumpUrl();
                    if (!imageUrlBean.getJumpUrl().isEmpty()) {
                        XiaomaWebActivity.startForWebActivity(getActivity(), CommonConstant.activity, jumpUrl + "custId=" + CommonSPUtils.getUserInfo(getContext()).getCustId());
                    }
                    map.put("type", imageUrlBean.getType());
                    map.put("jumpType", imageUrlBean.getJumpType());
                    map.put("jumpUrl", imageUrlBean.getJumpUrl());
                }
                MobclickAgent.onEventValue(mContext, CommonConstant.SEARCH_LINE_SEARCH_BANNER, map, 0);
            } else {
                // Still not logged in despite RESULT_OK, so the login screen is started again with
                // the same request code.
                ActivityUtils.startLoginActivityForResult(getActivity(), 1020);
            }
        }
    }

    private void initBottomEmptyIv() {
        Map<String, String> map1 = new HashMap<String, String>();
        // Set on the tabs rather than on the pager directly, so the tabs' own page handling stays
        // in place.
        tabsIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("onPageScrolled", "current:" + mCurrent + ",position:" + position + ",positionOffsetPixels:"
                        + positionOffsetPixels + ",mScrollState:" + mScrollState);
                // A zero offset means the pager rests on a page, so that page becomes mCurrent and
                // the previous value moves to mLastSelect.
                if (positionOffset == 0 || positionOffsetPixels == 0) {
                    mLastSelect = mCurrent;
                    mCurrent = position;
                } else {
                    // While dragging, position is the page left of the gap. Swiping from the first
                    // page to the second reports 0, and so "附近站点", until the swipe settles.
                    if (position == 0) {
                        map1.put(CommonConstant.SEARCH_LINE_SEARCH_TAB_NAME, "附近站点");
                    } else if (position == 1) {
                        map1.put(CommonConstant.SEARCH_LINE_SEARCH_TAB_NAME, "路线规划");
                    } else {
                        map1.put(CommonConstant.SEARCH_LINE_SEARCH_TAB_NAME, "收藏线路");
                    }
                    // Sent on every scroll frame with a nonzero offset, reusing one map whose
                    // single key is overwritten each time.
                    MobclickAgent.onEventValue(getActivity(), CommonConstant.SEARCH_LINE_SEARCH_TAB, map1, 0);
                }

            }

            @Override
            public void onPageSelected(int position) {
                // Also records a selection made by tapping a tab, and keeps the previous index as
                // with settled scrolls.
                mLastSelect = mCurrent;
                mCurrent = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // One of the ViewPager SCROLL_STATE values, kept only for the scroll log.
                mScrollState = state;
            }
        });
    }

    /**
     * Marks a pager page. On recreation, initViewPager keeps only child fragments that implement
     * it.
     */
    public interface ChildFragmentSelect {
        boolean hasData();
    }

    /**
     * Indirection point for the channel check in onCreateView. It simply starts the banner
     * request.
     */
    private void loadBanner() {
        initBannerData();
    }

    /**
     * Dismisses the loading dialog while the fragment's activity is still there (a reply can
     * arrive after the fragment was detached) and tells whether it is.
     */
    private boolean dismissLoadingIfAlive() {
        Activity activity = getActivity();
        // isFinishing also catches an activity that is closing but not yet destroyed, so a late
        // reply does not touch its dialog.
        boolean alive = activity != null && !activity.isFinishing();
        if (alive) {
            dismissLoading();
        }
        return alive;
    }
}
