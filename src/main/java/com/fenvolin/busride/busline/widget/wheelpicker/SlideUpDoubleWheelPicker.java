/*
 * Builds and immediately shows a dialog anchored to the bottom of the window that holds two wheels
 * side by side, and on confirm reports the two chosen strings joined by a colon. The constructor
 * inflates the layout and wires each wheel's selection callback to its own index field. It then
 * wires the confirm and cancel texts, positions the dialog window and shows it. Callers then fill
 * the wheels with setWheelPickerData and setWheelPickerData2 and register a listener. The two
 * index fields and the two lists are the state the wheel callbacks share with the confirm handler.
 */
package com.fenvolin.busride.busline.widget.wheelpicker;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvolin.busride.busline.R;
import com.fenvolin.common.utils.DensityUtil;

import java.util.List;

/**
 * 描述：自定义选择器
 */
@SuppressWarnings("all")
public class SlideUpDoubleWheelPicker {

    private WheelPicker mWheelPicker;

    private WheelPicker mWheelPicker2;

    private TextView mTitle;

    private TextView mSure;

    private TextView mCacel;

    private PickerDialog dialog;

    private ISlideUpWheelPickerListener iSlideUpWheelPickerListener;

    private Context context;

    private List<String> mList;

    private List<String> mList2;

    /**
     * Positions of the current left and right items. They start at 0 and change only through the
     * wheel callbacks, so confirming without scrolling reports the first item of each list.
     */
    private int indexleft = 0;
    private int indexRgiht = 0;

    public SlideUpDoubleWheelPicker(Context context){
        this.context = context;
        init();
    }

    public SlideUpDoubleWheelPicker(Context context,String title){
        this.context = context;
        init();
        mTitle.setText(title);
    }

    public void init(){
        dialog = new PickerDialog(context, R.style.slideDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.slide_up_double_wheel_picker, null);
        view.setMinimumWidth(10000);
        mTitle = view.findViewById(R.id.title);
        mSure = view.findViewById(R.id.sure);
        mCacel = view.findViewById(R.id.cacel);
        mWheelPicker = view.findViewById(R.id.wheel_picker);
        mWheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener(){
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                indexleft = position;
            }
        });
        mWheelPicker.setItemSpace(DensityUtil.dp2px(context,15));


        mWheelPicker2 = view.findViewById(R.id.wheel_picker2);
        mWheelPicker2.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener(){
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                indexRgiht = position;
            }
        });
        mWheelPicker2.setItemSpace(DensityUtil.dp2px(context,15));






        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before the listener runs. By then both lists must be set
                // and each index must lie inside its list. For example, lists [08, 09] and [00,
                // 30] with 09 and 30 selected give "09:30". The second argument passed here is
                // always 0.
                dialog.cancel();
                if(iSlideUpWheelPickerListener!=null){
                    iSlideUpWheelPickerListener.onFinished(mList.get(indexleft)+":"+mList2.get(indexRgiht),0);
                }
            }
        });
        mCacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // 获得dialog的window窗口
        Window window = dialog.getWindow();
        // 设置window的position
        WindowManager.LayoutParams params = window.getAttributes();
        // 给params设置值
        params.x = 0;
        params.y = -1000;// 负值才能将dialog显示在软键盘的上方
        params.gravity = Gravity.BOTTOM;// 设置dialog在软键盘上方显示
        Rect rect = new Rect();
        View view1 = window.getDecorView();
        view1.getWindowVisibleDisplayFrame(rect);
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消
        dialog.setContentView(view);
        // Unlike the single-wheel picker, construction already shows the dialog; setShow brings it
        // back after it has been cancelled.
        dialog.show();
    }

    public void setShow(){
        dialog.show();
    }

    public void setWheelPickerData(List<String> list){
        mList = list;
        mWheelPicker.setData(list);
    }
    /**
     * Feeds the right wheel; the list kept here is the one the confirm handler indexes with
     * indexRgiht.
     */
    public void setWheelPickerData2(List<String> list){
        mList2 = list;
        mWheelPicker2.setData(list);
    }
    public void setiSlideUpWheelPickerListener(ISlideUpWheelPickerListener iSlideUpWheelPickerListener) {
        this.iSlideUpWheelPickerListener = iSlideUpWheelPickerListener;
    }

    /**
     * Disables only the left wheel; the right wheel stays usable.
     */
    public void fixWheelPicker(){
        mWheelPicker.setEnabled(false);
    }

}
