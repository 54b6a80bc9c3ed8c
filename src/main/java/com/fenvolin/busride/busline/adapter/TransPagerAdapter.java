/*
 * Shows one swipeable summary page per BusPath, with a title chaining the plan's line names and an
 * arrow image between them, and a subtitle with time, distance, transfer count and walking
 * distance. Page views are recycled: destroyItem detaches a page and parks it in mCaches, and the
 * next instantiateItem takes it back instead of inflating. menuList holds the detail buttons of
 * the pages currently instantiated. A tap on a detail button goes to the OnDetailClick listener
 * with that page's position.
 */
package com.fenvolin.busride.busline.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.widget.viewpagerindicator.IconPagerAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TransPagerAdapter extends PagerAdapter implements IconPagerAdapter {
    private List<BusPath> list;
    private Context mContext;
    private List<TextView> menuList;
    /**
     * Holds at most one detached page view, because destroyItem clears it before adding.
     */
    LinkedList<View> mCaches=  new LinkedList<View>();
    private OnDetailClick onDetailClick;

    public TransPagerAdapter(Context context, List<BusPath> list) {
        this.list = list;
        this.mContext = context;
        menuList = new ArrayList<>();
    }

    @Override
    public int getIconResId(int index) {
        // Every page reports the same icon and an empty title.
        return R.drawable.perm_group_calendar;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so an identity check is enough.
        return arg0 == arg1;

    }

    private class ViewHolder {
        TextView ntitle;
        TextView subTitle;
        TextView detail_click;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View v;
        ViewHolder holder = null;
        if(mCaches.size()==0){
            v = LayoutInflater.from(mContext).inflate(R.layout.trans_pager_adapter, null);

            holder = new ViewHolder();
            holder.detail_click = (TextView) v.findViewById(R.id.detail_click);
            holder.ntitle = (TextView) v.findViewById(R.id.title);
            holder.subTitle = (TextView) v.findViewById(R.id.subTitle);
            v.setTag(holder);
        }else{
            v=mCaches.removeFirst();
            holder = (ViewHolder) v.getTag();
        }
        // An entry is appended on every instantiation and removed again in destroyItem.
        menuList.add(holder.detail_click);
        // The listener is replaced on each instantiation, so a recycled view reports its new
        // position rather than the one it was built for.
        holder.detail_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDetailClick != null) {
                    onDetailClick.onClick(position);
                }
            }
        });

        BusPath busPath = list.get(position);
        String title = "";
        int transfer = 0;
        // Each step with a named line adds that name, cut after its first "路" or "线", and every
        // step after the first adds a leading img tag that imageGetter draws as the arrow. Rides
        // "12路(甲--乙)" then "3号线" give "12路 <img src=''></img> 3号线". Steps with no line or an empty
        // name add nothing, and only names with "路" or "线" count toward transfer.
        for (int i = 0, len = busPath.getSteps().size(); i < len; i++) {
            RouteBusLineItem busline = busPath.getSteps().get(i).getBusLine();
            if (busline == null)
                continue;
            String name = busline.getBusLineName();
            if (TextUtils.isEmpty(name))
                continue;
            if (name.contains("路")) {
                name = name.substring(0, name.indexOf("路") + 1);
                transfer++;
                if (0 != i)
                    title += " <img src=''></img> " + name;
                else
                    title += name;
            } else if (name.contains("线")) {
                name = name.substring(0, name.indexOf("线") + 1);
                transfer++;
                if (0 != i)
                    title += " <img src=''></img> " + name;
                else
                    title += name;
            } else {
                // neither a bus nor a subway line: only the separator is added
                name = "";
                if (0 != i)
                    title += " <img src=''></img> " + name;
                else
                    title += name;
            }

        }

        holder.ntitle.setText(Html.fromHtml(title, imageGetter, null));

        // transfer counts line rides, so transfers are one fewer: 3 rides show "换乘2次", while 1
        // ride or none shows "直达".
        int m = transfer - 1;
        String mString = m > 0 ? "换乘" + m + "次" : "直达";
        // Duration is divided by 60 with truncation (1250 gives 20分钟), and distance is divided by
        // 1000 and shown with two decimals (12340 gives 12.34公里). Walking distance is shown
        // unchanged with 米.
        holder.subTitle.setText(busPath.getDuration() / 60 + "分钟 | 共"+new DecimalFormat("0.00").format((double)busPath.getDistance()/1000)+"公里 | " + mString + " | " + busPath.getWalkDistance() + "米");
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Any view already cached is dropped first, so the cache never grows past one.
        if(mCaches.size()>0){
            mCaches.clear();
        }
        View v = (View) object;
        // Removing the button keeps menuList matched to the pages still instantiated.
        menuList.remove(((ViewHolder) v.getTag()).detail_click);
        container.removeView(v);
        mCaches.add(v);
    }
    /**
     * Every img tag, whatever its src, is drawn as trans_stop_orientation at full intrinsic width
     * and half its intrinsic height.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable d = mContext.getResources().getDrawable(R.drawable.trans_stop_orientation);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight() / 2);
            return d;
        }
    };

    public interface OnDetailClick {
        void onClick(int position);
    }

    public void setOnDetailClick(OnDetailClick onDetailClick) {
        this.onDetailClick = onDetailClick;
    }

    public List<TextView> getMenuList() {
        return menuList;
    }
}
