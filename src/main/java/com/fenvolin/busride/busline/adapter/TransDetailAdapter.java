/*
 * Turns one transit plan (a BusPath) into display rows and shows them in a list, with one row per
 * walking instruction and one per bus or subway line ride. setData must be called before the list
 * is shown; until then getCount reports 0 and no row is built. praseBusTransPlan builds the
 * TransDetail rows and uses setTextColor with Html.fromHtml to colour keywords and stop names
 * orange. getView picks each row's icon from its type and hides the connector marker above the
 * first row and below the last.
 */
package com.fenvolin.busride.busline.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.WalkStep;
import com.fenvolin.busride.busline.R;

import java.util.LinkedList;
import java.util.List;

public class TransDetailAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<TransDetail> list;
	/**
	 * The context is cast to Activity to reach its inflater, so passing any other Context throws
	 * ClassCastException.
	 */
	public TransDetailAdapter(Context context)
	{
		mContext =context;
		this.mInflater =((Activity)mContext).getLayoutInflater();
	}
	
	public void setData(BusPath bp,String startName)
	{
		// Rebuilds the rows from scratch; notifyDataSetChanged is not called here, so the caller
		// must refresh the list.
		list =praseBusTransPlan(bp,startName);
	}

	/**
	 * Wraps the first occurrence of each target found in source in a font tag of the given colour,
	 * ready for Html.fromHtml. For source "步行100米到达A站" and target "到达" the result is "步行100米<font
	 * color='#f99120'>到达</font>A站". The closing tag's index is searched after the opening tag is
	 * inserted, so it lands right after that same occurrence; targets absent from source are
	 * skipped.
	 */
	public String setTextColor(String source,String color,String ...targets)
	{
		StringBuffer sb =new StringBuffer(source);
		for(int i=0;i<targets.length;i++)
		{
			if(source.contains(targets[i]))
			{
				sb.insert(sb.indexOf(targets[i]), "<font color='"+color+"'>");
                sb.insert(sb.indexOf(targets[i]) + targets[i].length(), "</font>");
                
			}
		}
		return sb.toString();
	
	}
	
	private List<TransDetail>praseBusTransPlan(BusPath bp, String startName) {
		List<TransDetail> datas = new LinkedList<TransDetail>();
		TransDetail data=null;
		// Steps are read in order, and each step adds its walking instructions before its line
		// rides, so rows follow travel order.
		for (int i = 0; i < bp.getSteps().size(); i++) {
			BusStep step = bp.getSteps().get(i);
			RouteBusWalkItem walk = step.getWalk();
			if (walk != null) {
				List<WalkStep> walksteps = walk.getSteps();
				for (int k = 0; k < walksteps.size(); k++) {
					data =new  TransDetail();
					data.setType(TransDetail.TYPE_ROUTE);
					data.setDistanceLike(walksteps.get(k).getDistance() + "米");
					data.setDiscrible(Html.fromHtml(setTextColor(walksteps.get(k).getInstruction(), "#f99120","到达")));
					datas.add(data);

				}
			}
			List<RouteBusLineItem> bussteps = step.getBusLines();
			if(bussteps!=null &&bussteps.size()>0)
			{
				for(int j=0;j<bussteps.size();j++)
				{
					data=new TransDetail();
					RouteBusLineItem tmpStep = bussteps.get(j);
					// The count is intermediate stations plus one, so a ride passing 3 stations
					// shows "4站".
					data.setDistanceLike((tmpStep.getPassStationNum() + 1) + "站");
					String name = tmpStep.getBusLineName();
					// The name is cut just after its first "路" or, failing that, its first "线", so
					// "12路(东站--西站)" becomes "12路". If the name is empty or has neither character,
					// setType is never called and the row keeps the int default 0, TYPE_ROUTE, so
					// it gets the walking icon.
					if(!TextUtils.isEmpty(name))
					{
						if(name.contains("路"))
						{
							data.setType(TransDetail.TYPE_BUS);
							name =name.substring(0, name.indexOf("路")+1);
						}else if(name.contains("线"))
						{
							data.setType(TransDetail.TYPE_SUBWAY);
							name =name.substring(0, name.indexOf("线")+1);
						}
						
					}
					
					// Builds "乘坐<line>到达<stop>" with the arrival stop's name in orange.
					data.setDiscrible(Html.fromHtml("乘坐"+name+"到达<font color=#f99120>"+tmpStep.getArrivalBusStation().getBusStationName()+"</font>"));
					datas.add(data);
				}
				
			}
			
		}
		return datas;
	}

	
	
	/**
	 * One display row: type selects the icon, discrible is the styled instruction, and
	 * distanceLike is the metres or station count shown beside it.
	 */
	class TransDetail
	{
		public static final int TYPE_ROUTE =0;
		public static final int TYPE_BUS =1;
		public static final int TYPE_SUBWAY =2;
		public static final int TYPE_START=3;
		public static final int TYPE_END=4;
		

		
		
		/**
		 * @return the type
		 */
		public int getType() {
			return type;
		}
		/**
		 * @param type the type to set
		 */
		public void setType(int type) {
			this.type = type;
		}
		/**
		 * @return the discrible
		 */
		public Spanned getDiscrible() {
			return discrible;
		}
		/**
		 * @param discrible the discrible to set
		 */
		public void setDiscrible(Spanned discrible) {
			this.discrible = discrible;
		}
		/**
		 * @return the distanceLike
		 */
		public String getDistanceLike() {
			return distanceLike;
		}
		/**
		 * @param distanceLike the distanceLike to set
		 */
		public void setDistanceLike(String distanceLike) {
			this.distanceLike = distanceLike;
		}
		private int type ;
		private Spanned discrible;
		private String  distanceLike;
	}
	
	@Override
	public int getCount() {
		return null==list?0:list.size();
	}

	@Override
	public TransDetail getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_trans_detail, null);
			viewHolder = new ViewHolder();
			viewHolder.typeImg1 = (TextView) convertView.findViewById(R.id.plan_type_img1);
			viewHolder.typeImg2 = (TextView) convertView.findViewById(R.id.plan_type_img2);
			viewHolder.typeImg3 = (TextView) convertView.findViewById(R.id.plan_type_img3);
			viewHolder.distanceView = (TextView) convertView
					.findViewById(R.id.distance_text);
			viewHolder.discribleView = (TextView) convertView.findViewById(R.id.discrible_text);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TransDetail tmpData = getItem(position);
		// TYPE_ROUTE maps to the walking icon, TYPE_BUS to the bus icon, and any other type to
		// trans_way_bus.
		int type = R.drawable.trans_walk;
		if(tmpData.getType() !=TransDetail.TYPE_ROUTE)
		{
			if(TransDetail.TYPE_BUS ==tmpData.getType())
			{
				type = R.drawable.trans_bus;
			}else
			{
				type =R.drawable.trans_way_bus;
			}
		}
		
		// Every branch sets typeImg1 and typeImg3 together, so a recycled view never keeps the
		// previous row's visibility. With a single row the first branch wins, so typeImg3 stays
		// visible.
		if(0==position)
		{
			viewHolder.typeImg1.setVisibility(View.INVISIBLE);
			viewHolder.typeImg2.setBackgroundResource(type);
			viewHolder.typeImg3.setVisibility(View.VISIBLE);
		}else if(getCount()-1 ==position)
		{
			viewHolder.typeImg1.setVisibility(View.VISIBLE);
			viewHolder.typeImg2.setBackgroundResource(type);
			viewHolder.typeImg3.setVisibility(View.INVISIBLE);
		}else{
			viewHolder.typeImg1.setVisibility(View.VISIBLE);
			viewHolder.typeImg2.setBackgroundResource(type);
			viewHolder.typeImg3.setVisibility(View.VISIBLE);
		}
		
		
		viewHolder.discribleView.setText(tmpData.getDiscrible());
		viewHolder.distanceView.setText(tmpData.getDistanceLike());
		return convertView;
	}
	class ViewHolder {
		private TextView typeImg1;
		private TextView typeImg2;
		private TextView typeImg3;
		private TextView discribleView;
		private TextView distanceView;
	}

}
