/*
 * Lets the user choose how many stops ahead to be reminded and which ring plays, and stores both
 * through SharePrefUtils. The count row opens a SlideUpWheelPicker: the chosen label is shown as
 * is and turned into a number by stopIndex for setRemind. The sound row toggles the ring list,
 * where a tap previews the ring on the one shared MediaPlayer and saves "title,path"; the
 * default-sound label clears that saved value. initDefult then fills both rows from what was
 * saved, and stopPlayer halts any preview before a new one, on pause and when the picker opens.
 */
package com.fenvolin.busride.busline.ui;

import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.adapter.RingstoreAdapter;
import com.fenvolin.busride.busline.entity.RingEntity;
import com.fenvolin.busride.busline.utils.GetRingStore;
import com.fenvolin.busride.busline.utils.SharePrefUtils;
import com.fenvolin.busride.busline.widget.wheelpicker.ISlideUpWheelPickerListener;
import com.fenvolin.busride.busline.widget.wheelpicker.SlideUpWheelPicker;

import java.util.ArrayList;
import java.util.List;

public class RemindSettingsActivity extends BaseActivity {

    /**
     * Created once in initView and reused for every preview; reset before each new source and
     * released only in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private ListView soundListView;
    private RingstoreAdapter adapter;
    private TextView earilyCount;
    private TextView defultSoundName;
    private TextView soundName;
    private SlideUpWheelPicker slideUpWheelPicker;
    private PopupWindow mMenuPopupWindow;
    private View mMenuView;
    private View bottomFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_set, false);
        setTitle("候车设置", "确定");
        initView();
    }

    public void initView() {

        // The listener uses soundListView and defultSoundName, which are looked up further down;
        // this works because a click can only arrive after initView has returned.
        findViewById(R.id.set_earliy_count_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayer();
                soundListView.setVisibility(View.GONE);
                defultSoundName.setVisibility(View.GONE);
                // A new picker is built on every click; nothing is kept from the previous one.
                slideUpWheelPicker = new SlideUpWheelPicker(RemindSettingsActivity.this);
                slideUpWheelPicker.setWheelPickerData(handleStopOrder());
                slideUpWheelPicker.setShow();
                slideUpWheelPicker.setiSlideUpWheelPickerListener(new ISlideUpWheelPickerListener() {
                    @Override
                    public void onFinished(String data, int postion) {
                        earilyCount.setText(data);
                        // Example: picking "提前二站" shows that label, stopIndex gives 2, and 2 is
                        // saved; on the next visit initDefult shows "2站".
                        SharePrefUtils.setRemind(RemindSettingsActivity.this,stopIndex(data));
                    }

                    @Override
                    public void onItemSelected(int postion) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
        earilyCount = (TextView) findViewById(R.id.set_earliy_count);

        findViewById(R.id.set_sound_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the list between shown and hidden.
                soundListView.setVisibility(soundListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                // The reset label is hidden whenever the list closes, or when it opens while the
                // sound already reads "默认提示音"; otherwise the next check shows it.
                if (soundListView.getVisibility() == View.GONE || (soundListView.getVisibility() == View.VISIBLE && "默认提示音".equals(soundName.getText()))) {
                    defultSoundName.setVisibility(View.GONE);
                }

                if (soundListView.getVisibility() == View.VISIBLE && !"默认提示音".equals(soundName.getText())){
                    defultSoundName.setVisibility(View.VISIBLE);
                }
            }
        });
        soundName = (TextView) findViewById(R.id.set_sound_name);
        defultSoundName = (TextView) findViewById(R.id.defult_ringname);
        defultSoundName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back to the default also forgets the ring saved by an earlier pick.
                soundName.setText("默认提示音");
                SharePrefUtils.setRemindRing(getApplicationContext(), "");
                defultSoundName.setVisibility(View.GONE);
                stopPlayer();
            }
        });

        soundListView = (ListView) findViewById(R.id.sound_listview);
        adapter = new RingstoreAdapter(this);
        soundListView.setAdapter(adapter);
        List<RingEntity> data = GetRingStore.getAllData(this);
        adapter.setData(data);
        adapter.notifyDataSetChanged();
        soundListView.setVisibility(View.GONE);
        mediaPlayer = new MediaPlayer();
        // The tapped ring is marked in the adapter and named in the sound row before playback
        // starts, so both stay even if the preview fails.
        soundListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                defultSoundName.setVisibility(View.VISIBLE);
                RingEntity entity = adapter.getItem(position);
                adapter.selectRecord(position);
                soundName.setText(entity.getTitle());
                stopPlayer();
                // reset returns the player to idle so a new data source can be set after an
                // earlier prepare and start.
                mediaPlayer.reset();
                try {
                    String path = entity.getData();
                    if (path != null) {
                        mediaPlayer.setDataSource(path);
                        // Saved as "title,path" before prepare. The choice is kept even if
                        // preview playback then throws; a ring without a file is not kept.
                        SharePrefUtils.setRemindRing(getApplicationContext(),entity.getTitle()+","+path);
                    }
                    // With no path no source was set, so prepare throws and the catch below takes
                    // it.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Exception e) {
                    // Failures are only printed; no message reaches the user.
                    e.printStackTrace();
                }
            }
        });

        bottomFlag = findViewById(R.id.bottom_flag);
        LayoutInflater inflater = LayoutInflater.from(this);
        mMenuView = inflater.inflate(R.layout.dialog_wheel_layout, null);
        mMenuView.findViewById(R.id.selected_dialog).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mMenuPopupWindow.isShowing()) {
                    mMenuPopupWindow.dismiss();
                }
            }
        });
        if (mMenuPopupWindow == null) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            // The popup spans the full display width, wraps its height and is focusable.
            mMenuPopupWindow = new PopupWindow(mMenuView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mMenuPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mMenuPopupWindow.setAnimationStyle(R.style.wheel_style);
        }

        // Must run after earilyCount and soundName are found, since it writes to both.
        initDefult();

    }

    private void initDefult(){
        // A stored 0 means no early reminder; for example, a stored 3 shows "3站".
        if (SharePrefUtils.getRemind(this)!=0){
            earilyCount.setText(SharePrefUtils.getRemind(this)+"站");
        }else {
            earilyCount.setText("不提前");
        }
        if (!TextUtils.isEmpty(SharePrefUtils.getRemindRing(this))){
            // The saved value is "title,path", so only the text before the first comma is shown;
            // when nothing is saved the row keeps its layout text.
            String[] data = SharePrefUtils.getRemindRing(this).split(",");
            soundName.setText(data[0]);
        }
    }

    /**
     * The list position equals the stop count: index 0 is no reminder, index 3 is three stops
     * ahead.
     */
    public List<String> handleStopOrder() {
        List<String> stopOrders = new ArrayList<>();
        stopOrders.add("不提前");
        stopOrders.add("提前一站");
        stopOrders.add("提前二站");
        stopOrders.add("提前三站");
        return stopOrders;
    }

    @Override
    protected void onPause() {
        // Stops the preview when the screen leaves the foreground.
        stopPlayer();
        super.onPause();
    }

    private void stopPlayer() {
        // isPlaying can throw IllegalStateException in some player states, hence the catch.
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
       if(mediaPlayer!=null){
           // After release the player cannot be used again; this is the last use.
           mediaPlayer.release();
       }
        super.onDestroy();
    }

    @Override
    protected void handleTitleBarRightButtonEvent() {
        this.finish();
        super.handleTitleBarRightButtonEvent();
    }

    /**
     * Any other text, null included, gives 0, the same as "不提前"; for example "提前五站" gives 5.
     */
    public int stopIndex(String stopCount){
        if ("提前一站".equals(stopCount)){
            return 1;
        }else if ("提前二站".equals(stopCount)){
            return 2;
        }else if ("提前三站".equals(stopCount)){
            return 3;
        }else if ("提前四站".equals(stopCount)){
            return 4;
        }else if ("提前五站".equals(stopCount)){
            return 5;
        }
        return 0;
    }

    /**
     * The reverse of stopIndex for 0 to 5; any other count matches no case and keeps "不提前".
     */
    public String displayStopCount(int count) {
        String stopName = "不提前";
        switch (count) {
            case 0:
                stopName = "不提前";
                break;
            case 1:
                stopName = "提前一站";
                break;
            case 2:
                stopName = "提前二站";
                break;
            case 3:
                stopName = "提前三站";
                break;
            case 4:
                stopName = "提前四站";
                break;
            case 5:
                stopName = "提前五站";
                break;
        }
        return stopName;
    }
}
