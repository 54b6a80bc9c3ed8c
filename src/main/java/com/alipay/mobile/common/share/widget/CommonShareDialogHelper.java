/*
 * Turns share descriptors into popup menu items for the share dialog, mapping each known share
 * type code to a localized label and icon and falling back to the descriptor's own name and icon
 * otherwise. Each item keeps its type code. When the static isInWallet flag is set, items are
 * first reordered and filtered by shareTypeOrderList or, if that is unset, by typeList. The order
 * list is cleared after every conversion, so an order set by a caller applies to one call only.
 */
package com.alipay.mobile.common.share.widget;

import android.content.Context;
import android.util.Log;

import com.alipay.mobile.common.share.ShareItem;
import com.alipay.mobile.commonui.widget.item.PopMenuItem;

import java.util.ArrayList;
import java.util.Arrays;

public class CommonShareDialogHelper {
    /**
     * Default display order used when no order list is set; under isInWallet any type missing from
     * it is dropped.
     */
    public static ArrayList<Integer> typeList =  new ArrayList<Integer>(Arrays.asList(1024, 2048, 4,
            8, 16, 512, 256, 32, 2));

    /**
     * Order for the next filtered conversion; reset to null at the end of each getSharePopList
     * call.
     */
    public static ArrayList<Integer> shareTypeOrderList;
    public static ArrayList<Integer> fukaTypeList =  new ArrayList<Integer>(Arrays.asList(16384, 4, 4096, 8));
    public static ArrayList<Integer> xiuxiuTypeList =  new ArrayList<Integer>(Arrays.asList(1024, 2048, 8192, 4096, 4, 8));

    /**
     * Static switch shared by all callers that enables filtering and reordering in
     * getSharePopList.
     */
    public static boolean isInWallet = false;


    /**
     * Returns an empty list when either argument is null; otherwise one menu item per input item,
     * in input order unless filtering reorders it.
     */
    public static ArrayList<PopMenuItem> getSharePopList(Context context, ArrayList<ShareItem> shareItems) {
        ArrayList<PopMenuItem> popItemList = new ArrayList<PopMenuItem>();
        if ( shareItems == null || context == null) {
            return popItemList;
        }

        if (isInWallet) {
            shareItems = filterByShareTypeOrder(shareItems);
        }

        for (int i = 0 ; i < shareItems.size(); i++) {
            PopMenuItem item;
            ShareItem shareItem = shareItems.get(i);
            // Types 8, 32768 and 32769 share one label and icon; other known codes each have their
            // own.
            switch (shareItem.getShareType()) {
                case 1024 :
                    item = new PopMenuItem(context.getString(ResUtils.getResId(context, "string", "share_to_contact")),
                            ResUtils.getResId(context, "drawable", "share_alipay"));
                    break;

                case 8:
                case 32768:
                case 32769:
                    item = new PopMenuItem(context.getString(ResUtils.getResId(context, "string", "share_to_weixin")),
                            ResUtils.getResId(context, "drawable", "share_weixin"));
                    break;
                case 16:

                    item = new PopMenuItem(context.getString(ResUtils.getResId(context, "string", "share_to_weixin_timeline")),
                            ResUtils.getResId(context, "drawable", "share_circle_friends"));
                    break;
                case 2048:
                    item = new PopMenuItem(context.getString(ResUtils.getResId(context, "string", "share_to_mylife")),
                            ResUtils.getResId(context, "drawable", "share_friends"));
                    break;
                case 2:
                    item = new PopMenuItem(context.getString(ResUtils.getResId(context, "string", "share_to_sms")),
                            ResUtils.getResId(context, "drawable", "share_chats"));
                    break;
                case 4:
                    item = new PopMenuItem(context.getString(ResUtils.getResId(context, "string", "share_to_weibo")),
                            ResUtils.getResId(context, "drawable", "share_sina"));
                    break;
                case 256:
                    item = new PopMenuItem(context.getString(ResUtils.getResId(context, "string", "share_to_qzone")),
                            ResUtils.getResId(context, "drawable", "share_qq_space"));
                    break;
                case 32:
                    item = new PopMenuItem(context.getString(ResUtils.getResId(context, "string", "share_to_linkcopy")),
                            ResUtils.getResId(context, "drawable", "share_copy"));
                    break;
                case 512:
                    item = new PopMenuItem(context.getString(ResUtils.getResId(context, "string", "share_to_qq")),
                            ResUtils.getResId(context, "drawable", "share_qq"));
                    break;
                case 4096:
                    item = new PopMenuItem(context.getString(ResUtils.getResId(context, "string", "share_to_dingding")),
                            ResUtils.getResId(context, "drawable", "share_dingding"));
                    break;
                case 16384:
                    item = new PopMenuItem(context.getString(ResUtils.getResId(context, "string", "share_to_alipay")),
                            ResUtils.getResId(context, "drawable", "share_alipay_all"));
                    break;
                case 8192:
                    item = new PopMenuItem(context.getString(ResUtils.getResId(context, "string", "share_to_group")),
                            ResUtils.getResId(context, "drawable", "share_group"));
                    break;
                default:
                    // Unknown types keep the descriptor's own name and icon resource.
                    item = new PopMenuItem(shareItem.getName(), shareItem.getResId());
                    break;
            }
            // The original type code is stored on each item, so none of them matches the dialog's
            // -1 "more" marker unless a descriptor has type -1.
            item.setType(shareItem.getShareType());
            popItemList.add(item);
        }
        // Clears any caller-set order so the next filtered call falls back to typeList.
        shareTypeOrderList = null;
        return popItemList;
    }

    /**
     * Outer loop over the order and inner loop over the items, so the output follows the order
     * list and items of the same type keep their input order. With typeList, input types [8, 1024,
     * 99] give [1024, 8], and 99 is dropped.
     */
    private static ArrayList<ShareItem> filterByShareTypeOrder(ArrayList<ShareItem> shareItems) {
        if (shareTypeOrderList == null) {
            shareTypeOrderList = typeList;
        }
        ArrayList<ShareItem> qrShareItems = new ArrayList<ShareItem>();
        for (int i = 0; i < shareTypeOrderList.size(); i++) {
            for (int j = 0; j < shareItems.size(); j++) {
                ShareItem shareItem = shareItems.get(j);
                if (shareItem.getShareType() == shareTypeOrderList.get(i)) {
                    qrShareItems.add(shareItem);
                    Log.i("share", "add"+ shareItem.getShareType());
                }
            }
        }
        return qrShareItems;
    }
}
