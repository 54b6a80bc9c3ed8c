/*
 * Shows one screen whose single clickable text launches a mini app through ShemeHelper. The layout
 * is inflated in an overridden onCreateView that does not call the superclass version, while
 * initView returns null and initData does nothing.
 */
package com.fenvolin.custombusbusiness.mvp.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.common.MultiClickListener;
import com.fenvolin.common.base.CustomBusBaseFragment;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.utils.ShemeHelper;

public class CharteredFragment extends CustomBusBaseFragment {

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chartered, container, false);
        view.findViewById(R.id.tv_text).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // From API 23 storage permission is granted at runtime, so it is checked on each
                // click; below that it is granted at install and the mini app is launched
                // directly.
                if (Build.VERSION.SDK_INT >= 23){
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {// 没有存储的权限
                        // The click only shows a toast here and makes no permission request, so
                        // the user has to grant it some other way before the launch can happen.
                        ToastUtils.show("请开启应用的存储权限");
                    }else {
                        ShemeHelper.startMiniApp("YOUR_MINI_APP_ID");
                    }
                }else {
                    ShemeHelper.startMiniApp("YOUR_MINI_APP_ID");
                }
            }
        });
        return view;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
