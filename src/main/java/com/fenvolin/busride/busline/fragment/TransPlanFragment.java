/*
 * Shows one bus route plan from a map route search: a header of bus line names separated by stop
 * icons, a summary of time, distance, walking and fare, and a list of the plan's steps drawn by
 * BusSegmentListAdapter. The four-argument constructor holds the plan directly and also records
 * its index in the last search result; when the system rebuilds the page with the no-argument
 * constructor, onCreateView looks the plan up again through that index. Tapping the header passes
 * its height to the registered OnShowMapClickListener, and getTitleHeight reports the same height
 * with a 68dp floor.
 */
package com.fenvolin.busride.busline.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.fenvolin.busride.busline.Constant;
import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.adapter.BusSegmentListAdapter;
import com.fenvolin.busride.busline.utils.AMapUtil;
import com.fenvolin.common.utils.DensityUtil;

import java.text.DecimalFormat;
import java.util.List;

public class TransPlanFragment extends BaseFragment {
    private ListView mBusSegmentList;
    private TextView tvDiscrible;
    private TextView tvCost;
    /**
     * This field hides BaseFragment.mContext. The four-argument constructor sets it, or
     * onCreateView on a rebuilt page, and the adapter and imageGetter read it.
     */
    private Context mContext;
    private BusPath mBuspath;
    private String mDepartName;
    private String mArriveName;
    private BusSegmentListAdapter mBusSegmentListAdapter;

    private LinearLayout llLinePlanTitle;

    private OnShowMapClickListener mShowMapClickListener;

    public OnShowMapClickListener getShowMapClickListener() {
        return mShowMapClickListener;
    }

    public void setShowMapClickListener(OnShowMapClickListener mShowMapClickListener) {
        this.mShowMapClickListener = mShowMapClickListener;
    }

    /**
     * Used by the system to rebuild the page; onCreateView then takes the plan back from its
     * arguments.
     */
    public TransPlanFragment() {
        super();
    }

    public TransPlanFragment(Context context, BusPath busPath, String departName, String arriveName) {
        mContext = context;
        mBuspath = busPath;
        mDepartName = departName;
        mArriveName = arriveName;
        // The plan's place in the last search, which the activity keeps in Constant.
        Bundle args = new Bundle();
        // indexOf compares against the paths in Constant's result, so that result must be a
        // BusRouteResult holding this exact path when the constructor runs.
        args.putInt("path_index", ((BusRouteResult) Constant.getTransResults()).getPaths().indexOf(busPath));
        args.putString("depart_name", departName);
        args.putString("arrive_name", arriveName);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null plan means the no-argument constructor was used; the lookup relies on Constant
        // still holding the same search, or the stored index picks a different plan.
        if (mBuspath == null) {
            mContext = getActivity();
            mBuspath = ((BusRouteResult) Constant.getTransResults()).getPaths().get(getArguments().getInt("path_index"));
            mDepartName = getArguments().getString("depart_name");
            mArriveName = getArguments().getString("arrive_name");
        }
        // Built without BaseFragment's title bar, so this page's header is its own
        // ll_line_plan_title view.
        View view = getViews(inflater, R.layout.fragment_line_plan, container, false);

        configureTitleData(view);
        configureListView(view);

        return view;
    }

    private void configureListView(View view) {
        mBusSegmentList = (ListView) view.findViewById(R.id.bus_segment_list);
        mBusSegmentListAdapter = new BusSegmentListAdapter(mContext,
                mBuspath.getSteps(), mDepartName, mArriveName);
        mBusSegmentList.setAdapter(mBusSegmentListAdapter);

    }

    private void configureTitleData(View view) {
        String routeNames = "";
        int size = mBuspath.getSteps().size();

        for (int i = 0; i < size; i++) {
            BusStep step = mBuspath.getSteps().get(i);
            List<RouteBusLineItem> lineItems = step.getBusLines();
            // Steps with no bus lines, such as walking legs, add nothing, so icons appear only in
            // front of bus legs.
            if (lineItems != null && lineItems.size() > 0) {
                String names = "";
                for (RouteBusLineItem lineItem : lineItems) {
                    if (lineItem != null) {
                        String lineName = lineItem.getBusLineName();
                        if (!TextUtils.isEmpty(lineName)) {
                            // Text from the first "(" on is dropped, e.g. "5路(A-B)" becomes "5路".
                            if (lineName.contains("(")) {
                                lineName = lineName.substring(0, lineName.indexOf("("));
                            }
                            names += "/" + lineName;
                        }
                    }
                }
                // Every step after the first drops its own leading "/", while the first keeps it
                // for the cut below; e.g. lines "5路", then "12路" and "7路", give "/5路" and
                // "12路/7路".
                if (i > 0) {
                    if (names.indexOf("/") == 0) {
                        names = names.substring(1, names.length());
                    }
                }
                // Each leg starts with an img tag that Html.fromHtml turns into the imageGetter's
                // icon; the example yields " <img src=''></img> /5路 <img src=''></img> 12路/7路",
                // which the cut below turns into "5路 <img src=''></img> 12路/7路".
                routeNames += " <img src=''></img> " + names;
            }
        }

        if (routeNames.indexOf(" <img src=''></img>") == 0) {
            // drop the leading icon, the space after it and the first "/" separator
            routeNames = routeNames.substring(21, routeNames.length());
        }

        tvDiscrible = (TextView) view.findViewById(R.id.tv_discrible);
        tvDiscrible.setText(Html.fromHtml(routeNames, imageGetter, null));

        tvCost = (TextView) view.findViewById(R.id.tv_cost);
        // Distance is divided by 1000 and shown to two places, e.g. 12340 becomes "12.34" 公里;
        // walking distance is cast to int and so truncated, e.g. 350.8 gives 350 米.
        String time = "约" + AMapUtil.getFriendlyTime(mBuspath.getDuration())
                + " • " + new DecimalFormat("0.00").format(mBuspath.getDistance() / 1000d) + "公里" + " • "
                + "步行" + (int) mBuspath.getWalkDistance() + "米" + " • " + "票价  " + mBuspath.getCost() + "  元";
        tvCost.setText(time);

        llLinePlanTitle = (LinearLayout) view.findViewById(R.id.ll_line_plan_title);

        llLinePlanTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the header do nothing.
                if (mShowMapClickListener != null) {
                    mShowMapClickListener.onShowMap(v.getHeight());
                }
            }
        });

    }

    /**
     * Every img tag gets the same icon whatever its src, bounded to its intrinsic size so Html can
     * lay it out; it reads this class's mContext, which must be set before configureTitleData
     * runs.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.trans_stop_orientation);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    };

    public int getTitleHeight() {
        // Before layout the height is 0, so the 68dp value in pixels is returned; only a header
        // taller than that returns its measured height.
        if (llLinePlanTitle != null && llLinePlanTitle.getHeight() > DensityUtil.dp2px(getActivity(), 68)) {
            return llLinePlanTitle.getHeight();
        } else {
            return DensityUtil.dp2px(getActivity(), 68);
        }
    }

    public interface OnShowMapClickListener {
        void onShowMap(int height);
    }
}
