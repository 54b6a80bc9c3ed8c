/*
 * Declares the share panel contract without an implementation. The share overloads differ in how
 * content is given: one item, a map keyed by share type plus a default, or one item with a fixed
 * int array of share types. Two of them also take a listener told of the chosen channel.
 * getShareTypeList gives a business's channel types, getSharePopMenuItem turns such a list into
 * menu items, and setShareActionListener takes the listener told how a share ends.
 */
package com.alipay.mobile.framework.service.common.share;

import android.content.Context;
import android.view.View;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.commonui.widget.item.PopMenuItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The share panel service: shows the share channels for a business and shares the chosen one.
 */
public abstract class CommonShareService {
    public abstract void share(Context context, View view, String title, ShareContent shareContent, String bizName,
                               HashMap<String, String> extraInfo);

    public abstract void share(Context context, View view, String title, HashMap<Integer, ShareContent> shareContentMap,
                               ShareContent defaultShareContent, String bizName, HashMap<String, String> extraInfo);

    public abstract void share(Context context, View view, String title, HashMap<Integer, ShareContent> shareContentMap,
                               ShareContent defaultShareContent, String bizName, HashMap<String, String> extraInfo,
                               ShareItemSelectListener itemSelectListener);

    public abstract void share(Context context, View view, String title, ShareContent shareContent, int[] shareList,
                               String bizName, HashMap<String, String> extraInfo, ShareItemSelectListener itemSelectListener);

    public abstract ArrayList<Integer> getShareTypeList(Context context, String bizName);

    public abstract ArrayList<PopMenuItem> getSharePopMenuItem(Context context, ArrayList<Integer> typeList);

    public abstract void unRegisterShareItemSelectListener();

    public abstract void setShareActionListener(CommonShareActionListener shareActionListener);
}
