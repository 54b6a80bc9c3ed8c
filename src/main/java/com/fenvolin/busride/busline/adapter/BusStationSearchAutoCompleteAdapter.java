/*
 * Supplies station suggestions for an auto-complete field. DBFilter queries BusDbHelper with the
 * app key and the typed text, then sends that text to handler, which stores it in inputString.
 * publishResults copies the matching rows into list and notifies the view. getView shows each
 * upper-cased station name with the typed part in orange, and hides the direction icon and start
 * and end stop views.
 */
package com.fenvolin.busride.busline.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.database.BusDbHelper;
import com.fenvolin.busride.busline.database.DatabaseHelper;
import com.fenvolin.busride.busline.model.BusEntity;
import com.fenvolin.busride.busline.utils.PubFun;
import com.fenvolin.busride.busline.utils.SharePrefUtils;
import com.fenvolin.common.utils.DeviceParams;

import java.util.ArrayList;
import java.util.List;

public class BusStationSearchAutoCompleteAdapter extends BaseAdapter implements Filterable {

	private Context mContext;
	private List<BusEntity> list = new ArrayList<>();
	protected LayoutInflater inflater;
	private DatabaseHelper databaseHelper;
	private DBFilter filter;
	private Drawable drawableStop,drawableLine;
	private int maxWidth;
	/**
	 * Holds the last constraint the filter queried; it is used only for highlighting and is set
	 * only through handler.
	 */
	public String inputString;
	public Handler handler = null;
	public BusStationSearchAutoCompleteAdapter(Context context, DatabaseHelper databaseHelper) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		this.databaseHelper = databaseHelper;
		int screenWidth = DeviceParams.screenWidth(mContext);
		// For example, if the screen is 1080 px wide and PubFun.dp2Px(context, 40) returns 120,
		// each stop-name view is capped at 480 px.
		maxWidth = (int) ((screenWidth - PubFun.dp2Px(context, 40)) / 2);
		drawableStop = context.getResources().getDrawable(R.drawable.bus_icon_orange);
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set before
		// the drawable is used in getView.
		drawableStop.setBounds(0, 0, drawableStop.getMinimumWidth(), drawableStop.getMinimumHeight());

		// The no-argument Handler binds to the constructing thread's Looper, so the adapter must
		// be built on a thread that has one.
		handler = new Handler(){
			@Override
			public void handleMessage(Message message) {
				if(null != message) {
					inputString = ((String) message.obj);
				}
			}
		};
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public BusEntity getItem(int position) {

		// Returns null for an empty list or for a position equal to the size; every other position
		// goes straight to list.get.
		if((list.size() > 0) && (list.size() != position)){
			return list.get(position);
		}else{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setListData(List<BusEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void clearListData() {
		// Clears the list object itself, which after setListData is the caller's own list.
		this. list.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder item;
		final BusEntity dto = list.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_bus_line, null);
			item = new ViewHolder();
			item.busLineName = (TextView) convertView.findViewById(R.id.bus_line_name);
			item.busLineStartStopName = (TextView) convertView.findViewById(R.id.bus_line_start_stop_name);
			item.busLineEndStopName = (TextView) convertView.findViewById(R.id.bus_line_end_stop_name);
			item.image = (ImageView) convertView.findViewById(R.id.bus_line_direction);
			item.busLineStartStopName.setMaxWidth(maxWidth);
			item.busLineEndStopName.setMaxWidth(maxWidth);
			convertView.setTag(item);
		} else {
			item = (ViewHolder) convertView.getTag();
		}
		Spanned s = null;
		try{
			String text=dto.getName().toUpperCase();
			if(!"".equals(inputString)&& inputString!=null) {
				String keyStr = inputString.toUpperCase();
				// For example, with name "K12" and input "1", result is 1, giving a grey "K", an
				// orange "1" and a grey "2".
				int result=text.indexOf(keyStr);
				s = Html.fromHtml("<font color='#333333'>" +
						text.substring(0,result)
						+ "</font>" +
						"<font color='#f99120'>"
						+  text.substring(result,keyStr.length()+result)
						+ "</font>" +
						"<font color='#333333'>"
						+  text.substring(result+keyStr.length())
						+"</font>");
			}
		}catch (Exception e){
			// An input not found in the name gives indexOf -1, and the substring call then throws.
			// That exception lands here and leaves s null, so the plain upper-cased name is shown.
			s = null;
		}

		item.busLineName.setCompoundDrawables(drawableStop, null, null, null);
		item.busLineName.setCompoundDrawablePadding(10);
		if(null != s){
			item.busLineName.setText(s);
		}else{
			item.busLineName.setText(dto.getName().toUpperCase());
		}
		item.busLineName.setTextSize(16.f);
		item.image.setVisibility(View.GONE);
		item.busLineStartStopName.setVisibility(View.GONE);
		item.busLineEndStopName.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public Filter getFilter() {
		// A single filter is created lazily and reused for every query.
		if (filter == null) {
			filter = new DBFilter();
		}
		return filter;
	}

	class ViewHolder { // 自定义控件集合
		public TextView busLineName, busLineStopName, busLineStartStopName, busLineEndStopName;
		public ImageView image;
	}

	private class DBFilter extends Filter {

		@Override
		public CharSequence convertResultToString(Object resultValue) {
			BusEntity BusEntity = (BusEntity) resultValue;
			return BusEntity.getName();
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();

			// This runs on the filter's worker thread. An empty constraint skips the query and
			// leaves values null with count 0, so publishResults clears the list.
			if(!"".equals(constraint.toString())){
				List<BusEntity> datas= BusDbHelper.queryBusStationData(databaseHelper, SharePrefUtils.getAppKey(mContext),constraint.toString());
				Message msg = new Message();
				msg.obj = constraint.toString();
				handler.sendMessage(msg);
				results.values = datas;
				results.count = datas.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// 将过滤后的数据传递过来并显示
			List<BusEntity> addresses = (List<BusEntity>) results.values;
			// The list is refilled in place rather than replaced, so after setListData this also
			// changes the caller's list.
			list.clear();
			if (addresses != null && addresses.size() > 0) {
				list.addAll(addresses);
			}
			notifyDataSetChanged();
		}

	}
}
