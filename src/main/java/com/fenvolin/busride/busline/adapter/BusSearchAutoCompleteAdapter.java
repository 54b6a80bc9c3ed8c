/*
 * Shows a mixed list of BusLine and BusStop suggestions in one row layout. Lines get a line icon,
 * a larger name, a direction image and their destination text, while stops get a stop icon and
 * their name only. setListData replaces the rows and redraws, clearListData empties them, and the
 * handler records in inputString the latest string sent to it.
 */
package com.fenvolin.busride.busline.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.database.DatabaseHelper;
import com.fenvolin.busride.busline.entity.BusLine;
import com.fenvolin.busride.busline.entity.BusStop;
import com.fenvolin.busride.busline.utils.PubFun;
import com.fenvolin.common.utils.DeviceParams;

import java.util.ArrayList;
import java.util.List;

public class BusSearchAutoCompleteAdapter extends BaseAdapter {
    /**
     * The handler sets this from the obj of each non-null message, which must be a String or the
     * cast throws ClassCastException.
     */
    public String inputString;
    public Handler handler = null;
    protected LayoutInflater inflater;
    private List<Object> list = new ArrayList<>();
    private Drawable drawableStop;
    private Drawable drawableLine;
    private int maxWidth;

    public BusSearchAutoCompleteAdapter(Context context, DatabaseHelper helper) {
        inflater = LayoutInflater.from(context);
        // The destination text is capped at half of the screen width minus the dp2Px value of 40,
        // for example 480 px for a 1080 px screen and a 120 px result.
        maxWidth = (int) ((DeviceParams.screenWidth(context) - PubFun.dp2Px(context, 40.0F)) / 2.0F);
        drawableStop = context.getResources().getDrawable(R.drawable.auto_stop);
        drawableLine = context.getResources().getDrawable(R.drawable.auto_line);
        // The no-argument Handler constructor binds to the Looper of the thread that builds it, so
        // the adapter must be built on a thread that has one, such as the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg != null) {
                    inputString = (String) msg.obj;
                }
            }
        };
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setListData(List<Object> list) {
        // The caller's list is copied, so clearListData never empties the caller's own list.
        this.list = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it skip
     * notifyDataSetChanged.
     */
    public List<Object> getList(){
        return list;
    }
    public void clearListData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        Object object = list.get(position);
        // Rows are inflated once and then reused through the ViewHolder stored as the view tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_bus_line, null);
            holder = new ViewHolder();
            holder.busLineName = (TextView) convertView.findViewById(R.id.bus_line_name);
            holder.busLineEndStopName = (TextView) convertView.findViewById(R.id.bus_line_end_stop_name);
            holder.image = (ImageView) convertView.findViewById(R.id.bus_line_direction);
            holder.busLineEndStopName.setMaxWidth(maxWidth);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (object instanceof BusLine) {
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its minimum size first; every row shares the same drawable objects.
            drawableLine.setBounds(0, 0, drawableLine.getMinimumWidth(), drawableLine.getMinimumHeight());
            holder.busLineName.setCompoundDrawables(drawableLine, null, null, null); //设置左图标
            holder.busLineName.setCompoundDrawablePadding(10);
            BusLine busLine = ((BusLine) object);
            holder.busLineName.setText(busLine.getLineName());
            holder.busLineName.setTextSize(18);
            // Visibility is set back to VISIBLE because a reused row may have been hidden by the
            // stop branch.
            holder.image.setVisibility(View.VISIBLE);
            holder.busLineEndStopName.setVisibility(View.VISIBLE);
            holder.busLineEndStopName.setText("往" + busLine.getEndStop());
        } else if (object instanceof BusStop) {
            drawableStop.setBounds(0, 0, drawableStop.getMinimumWidth(), drawableStop.getMinimumHeight());
            holder.busLineName.setCompoundDrawables(drawableStop, null, null, null); //设置左图标
            holder.busLineName.setCompoundDrawablePadding(10);
            holder.busLineName.setText(((BusStop) object).getStopName());
            holder.busLineName.setTextSize(16);
            holder.image.setVisibility(View.GONE);
            holder.busLineEndStopName.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView busLineName;
        public TextView busLineEndStopName;
        public ImageView image;
    }
}
