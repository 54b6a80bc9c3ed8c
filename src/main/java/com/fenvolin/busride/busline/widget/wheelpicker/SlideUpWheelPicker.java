/*
 * Wraps a dialog anchored to the bottom of the window that holds one wheel. It reports every wheel
 * change at once through the listener's onItemSelected, and on confirm it passes the chosen string
 * and its position to onFinished. The constructor builds and positions the dialog but does not
 * show it. Callers set the data, optionally preselect a position, then call setShow. The index
 * field is written by the wheel callback and by setSelectedItemPosition, and the confirm handler
 * reads it.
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

public class SlideUpWheelPicker {

    private WheelPicker mWheelPicker;

    private TextView mTitle;

    private TextView mSure;

    private TextView mCacel;

    private PickerDialog dialog;

    private ISlideUpWheelPickerListener iSlideUpWheelPickerListener;

    private Context context;

    private List<String> mList;

    /**
     * Starts at 0, so confirming an untouched wheel returns the first list item.
     */
    private int index = 0;

    public SlideUpWheelPicker(Context context){
        this.context = context;
        init();
    }

    public SlideUpWheelPicker(Context context,String title){
        this.context = context;
        init();
        mTitle.setText(title);
    }

    public void init(){
        dialog = new PickerDialog(context, R.style.slideDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.slide_up_wheel_picker, null);
        view.setMinimumWidth(10000);
        mTitle = view.findViewById(R.id.title);
        mSure = view.findViewById(R.id.sure);
        mCacel = view.findViewById(R.id.cacel);
        mWheelPicker = view.findViewById(R.id.wheel_picker);
        mWheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener(){
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                index = position;
                // The listener field is read at each change, so a listener registered after
                // construction still receives later selections.
                if(iSlideUpWheelPickerListener!=null){
                    iSlideUpWheelPickerListener.onItemSelected(position);
                }
            }
        });
        mWheelPicker.setItemSpace(DensityUtil.dp2px(context,15));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mList must be set and must contain index. With list [A, B, C] and index 2, the
                // listener gets C and 2.
                dialog.cancel();
                if(iSlideUpWheelPickerListener!=null){
                    iSlideUpWheelPickerListener.onFinished(mList.get(index),index);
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
    }

    public void setShow(){
        dialog.show();
    }

    public void setWheelPickerData(List<String> list){
        mList = list;
        mWheelPicker.setData(list);
    }

    public void setiSlideUpWheelPickerListener(ISlideUpWheelPickerListener iSlideUpWheelPickerListener) {
        this.iSlideUpWheelPickerListener = iSlideUpWheelPickerListener;
    }

    public void setSelectedItemPosition(int index){
        if(mWheelPicker==null){
            return;
        }
        // The field is set directly so that confirm reports this position even if the wheel raises
        // no selection callback for a position set from code.
        this.index = index;
        mWheelPicker.setSelectedItemPosition(index);
    }

    /**
     * Disables the wheel; confirm still reports whatever index was last set.
     */
    public void fixWheelPicker(){
        mWheelPicker.setEnabled(false);
    }
}
