/*
 * Loads the user's collected line and stop pairs from the local database into an adapter, then
 * asks BusServices for their current stop numbers and reports progress to the owner's Handler
 * through message codes. questData shows the local list at once: a non-empty list removes the
 * footer and sends what 5 immediately, and an empty one shows a footer whose button opens
 * BusQueryLineActivity. It then sends the line and stop ids to favorites(): a non-empty reply
 * copies stopNum into the matching rows and sends 5 after 200 ms, an empty reply or an error sends
 * 6, and having no favourites sends 7. refresh only re-runs questData.
 */
package com.fenvolin.busride.busline.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.adapter.XiaomaFavoriteNewAdapter;
import com.fenvolin.busride.busline.core.net.BaseNetListner;
import com.fenvolin.busride.busline.core.net.BusServices;
import com.fenvolin.busride.busline.core.net.bean.FavoritesEntity;
import com.fenvolin.busride.busline.database.BusDbHelper;
import com.fenvolin.busride.busline.database.DatabaseHelper;
import com.fenvolin.busride.busline.model.BusLineCollected;
import com.fenvolin.busride.busline.ui.BusQueryLineActivity;
import com.fenvolin.busride.busline.utils.SharePrefUtils;
import com.fenvolin.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class XiaomaFavoriteNewDataManager {
    public Handler handler;
    private Context context;

    private DatabaseHelper databaseHelper;
    private XiaomaFavoriteNewAdapter adapter;
    private View mFooterView;

    /**
     * The context starts BusQueryLineActivity without FLAG_ACTIVITY_NEW_TASK, so it needs to be an
     * Activity context.
     */
    public XiaomaFavoriteNewDataManager(Context context,  XiaomaFavoriteNewAdapter adapter,Handler handler, DatabaseHelper databaseHelper) {
        this.context = context;
        this.handler = handler;
        this.databaseHelper = databaseHelper;
        this.adapter = adapter;
        // The footer is inflated once here and reused each time the list is empty.
        mFooterView = LayoutInflater.from(context).inflate(R.layout.layout_recycleview_favorite_footer, null, false);
        mFooterView.findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,BusQueryLineActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Replaced on every questData; the ids sent to the server are read from it.
     */
    private List<BusLineCollected> tempCollectList = new ArrayList<>();
    public void questData() {
        // Rows are read for the app key stored in SharePrefUtils.
        tempCollectList =  BusDbHelper.queryaCollectedPage(databaseHelper, SharePrefUtils.getAppKey(context));
        adapter.setmData(tempCollectList);
        adapter.notifyDataSetChanged();
        // With favourites present the owner gets what 5 now and, if the server replies with data,
        // a second 5 after 200 ms.
        if (adapter.getmData().size() > 0) {
            adapter.removeFooterView();
            Message message = new Message();
            message.what = 5;
            handler.sendMessage(message);
        } else {
            adapter.setFooterView(mFooterView);
        }
        BaseNetListner baseNetListner = new BaseNetListner<List<BusLineCollected>>(){
            @Override
            public void onSuccess(final List<BusLineCollected> s) {
                if (s != null && !s.isEmpty()) {
                    // A row is updated only when both lineId and stopId match a reply entry;
                    // unmatched rows keep their old stopNum. Ten rows against ten replies means a
                    // hundred comparisons.
                    for (int i = 0; i < adapter.getmData().size(); i++) {
                        BusLineCollected busLineCollected = (BusLineCollected) adapter.getmData().get(i);
                        for (BusLineCollected data : s) {
                            if (busLineCollected.getLineId().equals(data.getLineId()) && busLineCollected.getStopId().equals(data.getStopId())) {
                                ((BusLineCollected) adapter.getmData().get(i)).setStopNum(data.getStopNum());
                            }
                        }
                    }
                    Message message = new Message();
                    message.what = 5;
                    handler.sendMessageDelayed(message, 200);
                } else {
                    Message message = new Message();
                    message.what = 6;
                    handler.sendMessageDelayed(message, 200);

                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                ToastUtils.show(errorMsg);
                Message message = Message.obtain();
                message.what = 6;
                handler.sendMessageDelayed(message, 200);
            }
        };

        // One FavoritesEntity per collected row, in the same order as the list.
        List<FavoritesEntity> entities = new ArrayList<>();
        for(int i=0;i< tempCollectList.size();i++){
            entities.add(new FavoritesEntity(tempCollectList.get(i).getLineId(),tempCollectList.get(i).getStopId()));
        }
        if (entities.size() > 0) {
            BusServices.getInstance().favorites(entities, baseNetListner);
        } else {
            // what 7 tells the owner that no request was made because there are no favourites.
            Message message = new Message();
            message.what = 7;
            handler.sendMessageDelayed(message, 200);
        }
    }



    public void refresh() {
        questData();
    }

}
