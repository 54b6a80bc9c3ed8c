// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view.OptionsPickerView): show() opens a dialog at the
// bottom with 取消 / the title / 确定 and the options in a list; tapping an option highlights it (change listener),
// 确定 reports the highlighted position to the select listener (options2/3 are 0: one level), 取消 just closes.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder options;
    private final List<String> items = new ArrayList<>();
    private int selected;
    private Dialog dialog;

    public OptionsPickerView(OptionsPickerBuilder options) {
        this.options = options;
    }

    /**
     * Items become text by String.valueOf alone, unlike the library, whose wheel shows
     * getPickerViewText() for items that implement IPickerViewData.
     */
    public void setPicker(List<T> optionsItems) {
        items.clear();
        for (T item : optionsItems) items.add(String.valueOf(item));
        selected = 0;
    }

    public void show() {
        dismiss();
        dialog = new Dialog(options.context);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(options.context);
        final TextView cancel = button("取消", options.cancelColor), submit = button("确定", options.submitColor);
        TextView title = button(options.title, 0xFF000000);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        final ListView list = new ListView(options.context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(options.context, android.R.layout.simple_list_item_single_choice, items));
        list.setItemChecked(selected, true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
                if (options.changeListener != null) options.changeListener.onOptionsSelectChanged(position, 0, 0);
            }
        });
        root.addView(list);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the dialog closes before the select listener runs, whereas the library
                // reports the data first and dismisses afterwards.
                dismiss();
                if (options.selectListener != null) options.selectListener.onOptionsSelect(selected, 0, 0, submit);
            }
        });
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(options.context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * options.context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}
