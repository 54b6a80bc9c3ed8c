/*
 * Builds a share-channel picker dialog for a business name and hands the picked channel to
 * ShareService.silentShare. The share overloads read the "ShareChannelsConfig_Android" JSON from
 * ConfigService. They turn its global "channels" list and the business entry under "extraInfo"
 * into integer share-type codes with setShareOrder, then pass those codes to one of three dialog
 * builders. parseBizChannelList sets the useDefaultChannels field, and the caller reads it right
 * after, so those two steps must stay in that order. The static
 * CommonShareDialogHelper.shareTypeOrderList is overwritten along the way. The two listener fields
 * are read from dialog click and share-result callbacks, and every picked channel is reported to
 * the monitor logger.
 */
package com.alipay.mobile.framework.service.common.share;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.monitor.Performance;
import com.alipay.mobile.common.logging.api.monitor.PerformanceID;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.common.share.ShareItem;
import com.alipay.mobile.common.share.widget.CommonShareDialog;
import com.alipay.mobile.common.share.widget.CommonShareDialogHelper;
import com.alipay.mobile.commonui.widget.item.PopMenuItem;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One instance holds both listener fields and the useDefaultChannels flag. Every dialog it opens
 * and every share result it receives goes through the same fields, so the most recently set
 * listener is the one notified.
 */
public class CommonShareServiceImpl extends CommonShareService {
    public final static String TAG = "CommonShareService";
    /**
     * Set by setShareActionListener and read only when a ShareService result arrives, not when the
     * dialog is built. A listener replaced between a click and its result is the one that gets the
     * result.
     */
    public CommonShareActionListener shareActionListener;
    /**
     * Cleared at the start of each parseBizChannelList call, which sets it to true when no
     * biz-specific entry applies. getShareTypeList also clears it. The share overloads read
     * whatever value the last parse left.
     */
    private boolean useDefaultChannels = false;
    /**
     * Set by the overloads that take an itemSelectListener and cleared by
     * unRegisterShareItemSelectListener. showShareDialog and showMappedShareDialog only notify it
     * before sharing. In showBizShareDialog it replaces the ShareService share for the types the
     * caller listed.
     */
    public ShareItemSelectListener shareItemSelectListener;


    /**
     * Does nothing at all, not even a toast, when resolveShareConfig returns null. That happens
     * when context, view or shareContent is null or bizName is empty. Every other failure,
     * including a thrown exception, ends in the "share unavailable" toast.
     */
    @Override
    public void share(Context context, View view, String title, final ShareContent shareContent, final String bizName, HashMap<String, String> extraInfo) {

        LoggerFactory.getTraceLogger().info(TAG, "title = " + title + "|bizName = " + bizName);

        // Either the remote config or the built-in fallback JSON, so from here on the string is
        // never empty.
        String config = resolveShareConfig(context, view, shareContent, bizName);
        if (!TextUtils.isEmpty(config)) {
            try {

                // A null result means the config had no usable "channels" array. The business list
                // is then never consulted.
                ArrayList<String> shareList = parseChannelList(config);

                if (null == shareList) {
                    Toast.makeText(context, "分享功能暂不可用", Toast.LENGTH_LONG).show();
                    return;
                }

                // Holds the full channel order for the helper. showShareDialog later replaces it
                // with the business list actually displayed.
                CommonShareDialogHelper.shareTypeOrderList = setShareOrder(shareList);

                ArrayList<String> bizShareList = parseBizChannelList(config,bizName);

                // Null with the flag false means the business key exists but its list is empty or
                // unparsable. Null with the flag true means no business entry applies, so the
                // global list is used.
                if (null == bizShareList && !useDefaultChannels) {
                    Toast.makeText(context, "分享功能暂不可用", Toast.LENGTH_LONG).show();
                    return;
                } else if (null == bizShareList && useDefaultChannels) {
                    bizShareList = shareList;
                }

                // setShareOrder silently drops unknown names, so a non-empty name list can still
                // give no codes. For example, ["foo"] gives [] and leads to the toast below.
                final ArrayList<Integer> sharePlatformList = setShareOrder(bizShareList);

                if (sharePlatformList.size() <= 0) {
                    Toast.makeText(context, "分享功能暂不可用", Toast.LENGTH_LONG).show();
                    return;
                }

                showShareDialog(context, shareContent, bizName, sharePlatformList);
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
                Toast.makeText(context, "分享功能暂不可用", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Returns null when a required argument is missing. Otherwise it returns the ConfigService
     * value or, if that is empty, the built-in JSON below.
     */
    private String resolveShareConfig(Context context, View view, final ShareContent shareContent, final String bizName) {
        String result = null;
        if (context == null || view == null || shareContent == null || TextUtils.isEmpty(bizName)) {
            return result;
        }
        //获取配置文件
        String config = fetchShareConfig(context, shareContent, bizName);

        if (TextUtils.isEmpty(config)) {//容错处理
            // Built-in fallback with six global channels and three business entries. For bizName
            // "20000021" the entry is alp, weibo, sms, which setShareOrder turns into [1024, 4,
            // 2]. An unlisted bizName has no key, so it falls back to the six global channels.
            config = "{\"channels\":[\"alp\",\"alpTimeline\",\"weibo\",\"wx\",\"qq\",\"sms\"]," +
                    "\"extraInfo\":{" +
                    "\"20000021\":[\"alp\",\"weibo\",\"sms\"]," +
                    "\"O2O_merchant\":[\"alp\",\"alpTimeline\",\"weibo\",\"wx\",\"qq\",\"sms\",\"cpLink\"]," +
                    "\"20000067\":[\"alp\",\"alpTimeline\",\"weibo\",\"dd\",\"wx\",\"qq\",\"sms\"]" +
                    "}" +
                    "}";
        } else {
            LoggerFactory.getTraceLogger().info(TAG, "config : " + config);

            if (TextUtils.isEmpty(config)) {
                final ArrayList<Integer> sharePlatformList = CommonShareDialogHelper.typeList;
                showShareDialog(context, shareContent, bizName, sharePlatformList);
                return result;
            }
        }

        return config;
    }

    /**
     * Returns null when ConfigService is absent, so the caller falls back to the built-in config.
     */
    private String fetchShareConfig(Context context, final ShareContent shareContent, final String bizName) {
        String result = null;

        // ConfigService is looked up by interface name through the launcher's micro-application
        // context on every call, not cached.
        ConfigService configService = (ConfigService)LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ConfigService.class.getName());
        if (configService == null) {
            LoggerFactory.getTraceLogger().error(TAG, "configService == null");
            return result;
        } else {
            result = configService.getConfig("ShareChannelsConfig_Android");//分享的配置
        }

        return result;
    }

    /**
     * Wraps each code in a ShareItem and lets the helper build the menu items. It records the
     * displayed codes in the helper's shared order list before showing the dialog.
     */
    private void showShareDialog(Context context, final ShareContent shareContent, final String bizName, final ArrayList<Integer> sharePlatformList) {
        CommonShareDialogHelper.shareTypeOrderList = sharePlatformList;
        int[] shareList = new int[sharePlatformList.size()];
        ArrayList<ShareItem> shareItemList = new ArrayList<ShareItem>();
        for (int i = 0; i < sharePlatformList.size(); i++) {
            try {
                shareList[i] = sharePlatformList.get(i);
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, e.toString());
            }
            ShareItem shareItem1 = new ShareItem();
            shareItem1.setShareType(shareList[i]);
            shareItemList.add(shareItem1);
        }

        // The click handler indexes this list, not sharePlatformList, so a position always maps to
        // the item the dialog was built from.
        final ArrayList<PopMenuItem> sharePopList = CommonShareDialogHelper.getSharePopList(context, shareItemList);
        final CommonShareDialog commonShareDialog = new CommonShareDialog(context, sharePopList);
        final ShareContent content = shareContent;
        final String biz = bizName;
        commonShareDialog.setOnItemClickListener(new CommonShareDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                final int shareType = sharePopList.get(position).getType();

                // START is reported on every click. SUCC or FAIL are reported later, only from the
                // ShareService listener.
                reportSharePerformance("START", String.valueOf(shareType));
                final ShareService shareService = (ShareService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ShareService.class.getName());
                //调用接口，通知用户选择的分享渠道
                if (shareItemSelectListener != null) {
                    shareItemSelectListener.onShareItemSelected(shareType,biz);
                }

                // The ShareService listener is replaced on every click before silentShare. A
                // result is therefore reported through the wrapper of the most recent click.
                shareService.setShareActionListener(new ShareService.ShareActionListener() {
                    @Override
                    public void onComplete(int type) {
                        if (shareActionListener != null) {
                            shareActionListener.onComplete(type);
                        }

                        reportSharePerformance("SUCC", String.valueOf(type));
                    }

                    @Override
                    public void onException(int type, ShareException error) {
                        if (shareActionListener != null) {
                            shareActionListener.onException(type, error);
                        }

                        reportSharePerformance("FAIL", String.valueOf(type));
                    }

                });

                if (null == content) {
                    Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                } else {
                    shareService.silentShare(content, shareType, biz);
                }
            }
        });
        commonShareDialog.show();
    }

    /**
     * getString("channels") returns the array as JSON text, which is then parsed again as an
     * array. Returns null when the config is empty, "channels" is missing or empty, or the array
     * has no elements. Otherwise it returns the names in config order.
     */
    private static ArrayList<String> parseChannelList(String config) {
        ArrayList<String> shareList = null;
        if (!TextUtils.isEmpty(config)) {
            JSONObject configString = JSONObject.parseObject(config);
            if (configString != null) {
                String allChannels = configString.getString("channels");
                if (!TextUtils.isEmpty(allChannels)) {
                    JSONArray allChannelArray = JSONArray.parseArray(allChannels);
                    if (allChannelArray != null) {
                        int count = allChannelArray.size();
                        if (count > 0) {
                            shareList = new ArrayList<String>();
                            for (int i = 0; i < count; i++) {
                                // Each element is added as a string in its original position.
                                // Duplicates are kept.
                                shareList.add(allChannelArray.getString(i));
                                LoggerFactory.getTraceLogger().info(TAG, "add config channel : " + allChannelArray.getString(i));
                            }
                        }
                    }
                }
            }
        }
        return shareList;
    }

    /**
     * Returns the channel names configured for bizName under "extraInfo", or null. It sets
     * useDefaultChannels to true when "extraInfo" is missing or empty, parses to null, or lacks
     * the bizName key. The flag is cleared first, so if the key exists but its list is empty or
     * unparsable, the flag stays false and null is returned. Callers then show the unavailable toast instead of falling back
     * to the global list.
     */
    private ArrayList<String> parseBizChannelList(String config,String bizName){
        ArrayList<String> bizShareList = null;
        // Reset before parsing so that a true left by an earlier call cannot make a
        // present-but-empty entry look like a missing one.
        useDefaultChannels = false;
        if (!TextUtils.isEmpty(config)) {
            JSONObject configString = JSONObject.parseObject(config);
            if (configString != null) {
                // Returns the nested "extraInfo" object as JSON text, which is parsed again below.
                String allBizChannels = configString.getString("extraInfo");
                if (TextUtils.isEmpty(allBizChannels)) {
                    useDefaultChannels = true;
                } else { //遍历检查是否存在对应业务配置
                    JSONObject allBizChannelString = JSONObject.parseObject(allBizChannels);
                    if (null == allBizChannelString) {
                        useDefaultChannels = true;
                    } else {
                        // Only a missing key falls back to the global list. With the built-in
                        // config, "O2O_merchant" gives seven names, while an unlisted name sets
                        // the flag and returns null.
                        if (!allBizChannelString.containsKey(bizName)) {
                            useDefaultChannels = true;
                        } else { //检查外围业务配置
                            String allBizChannelList = allBizChannelString.getString(bizName);
                            if (!TextUtils.isEmpty(allBizChannelList)) {
                                JSONArray allBizChannelArray = JSONArray.parseArray(allBizChannelList);
                                if (allBizChannelArray != null) {
                                    int count = allBizChannelArray.size();
                                    if (count > 0) {
                                        bizShareList = new ArrayList<String>();
                                        for (int i = 0; i < count; i++) {
                                            bizShareList.add(allBizChannelArray.getString(i));
                                            LoggerFactory.getTraceLogger().info(TAG, "add biz channel : " + allBizChannelArray.getString(i));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return bizShareList;
    }

    /**
     * Maps channel names to share-type codes in input order. Unknown names are skipped and
     * duplicates are kept. Most codes are powers of two from 2 to 16384; "wxext" and "wxext2" give
     * 32768 and 32769. For example, ["wx","foo","qq"] gives [8, 512]. The list and its elements
     * must be non-null, because equals is called on each element.
     */
    public ArrayList<Integer> setShareOrder(ArrayList<String> shareList) {
        ArrayList<Integer> resultList = new ArrayList<Integer>();
        for (int i = 0; i < shareList.size(); i++) {
            if (shareList.get(i).equals("sms")) {
                resultList.add(2);
            } else if (shareList.get(i).equals("weibo")) {
                resultList.add(4);
            } else if (shareList.get(i).equals("wx")) {
                resultList.add(8);
            } else if (shareList.get(i).equals("wxTimeline")) {
                resultList.add(16);
            } else if (shareList.get(i).equals("cpLink")) {
                resultList.add(32);
            } else if (shareList.get(i).equals("laiwang")) {
                resultList.add(64);
            } else if (shareList.get(i).equals("laiwangSpace")) {
                resultList.add(128);
            } else if (shareList.get(i).equals("qqzone")) {
                resultList.add(256);
            } else if (shareList.get(i).equals("qq")) {
                resultList.add(512);
            } else if (shareList.get(i).equals("alp")) {
                resultList.add(1024);
            } else if (shareList.get(i).equals("alpTimeline")) {
                resultList.add(2048);
            } else if (shareList.get(i).equals("dd")) {
                resultList.add(4096);
            } else if (shareList.get(i).equals("alpCommunity")) {
                resultList.add(8192);
            } else if (shareList.get(i).equals("alipay")) {
                resultList.add(16384);
            } else if (shareList.get(i).equals("wxext")) {
                resultList.add(32768);
            } else if (shareList.get(i).equals("wxext2")) {
                resultList.add(32769);
            }
        }
        return resultList;
    }

    /**
     * Same flow as the single-content overload, except that each clicked type may get its own
     * content from shareContentMap. A missing ConfigService or an empty config shows
     * CommonShareDialogHelper.typeList instead of using the built-in JSON.
     */
    @Override
    public void share(Context context, View view, String title, final HashMap<Integer, ShareContent> shareContentMap,
                      final ShareContent defaultShareContent, final String bizName, HashMap<String, String> extraInfo) {
        LoggerFactory.getTraceLogger().info(TAG, "title = " + title + "|bizName = " + bizName);

        // The toast appears only when context is present and no map was given. For example, a null
        // view with a non-null map returns silently.
        if (null == context || null == view) {
            if (null == shareContentMap && null != context) {
                Toast.makeText(context, "分享功能暂不可用", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // Requires at least one content source and a business name. If bizName is empty but a map
        // was passed, it returns without a toast.
        if ((null == shareContentMap && null == defaultShareContent) || TextUtils.isEmpty(bizName)) {
            if (null == shareContentMap) {
                Toast.makeText(context, "分享功能暂不可用", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        try {

            //获取配置文件
            ConfigService configService = (ConfigService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .findServiceByInterface(ConfigService.class.getName());

            // Without ConfigService the helper's default type list is shown directly, so no
            // business filtering happens.
            if (configService == null) {
                LoggerFactory.getTraceLogger().error(TAG, "configService == null");
                final ArrayList<Integer> sharePlatformList = CommonShareDialogHelper.typeList;
                showMappedShareDialog(context, shareContentMap, defaultShareContent, bizName, sharePlatformList);
                return;
            }

            String config = configService.getConfig("ShareChannelsConfig_Android");//分享的配置
            LoggerFactory.getTraceLogger().info(TAG, "config : " + config);

            // An empty config also goes straight to the default list, unlike the single-content
            // overload, which parses built-in JSON.
            if (TextUtils.isEmpty(config)) {//容错处理
                final ArrayList<Integer> sharePlatformList = CommonShareDialogHelper.typeList;
                showMappedShareDialog(context, shareContentMap, defaultShareContent, bizName, sharePlatformList);
                return;
            }

            ArrayList<String> shareList = parseChannelList(config);
            if (null == shareList) {
                Toast.makeText(context, "分享功能暂不可用", Toast.LENGTH_LONG).show();
                return;
            }
            // Same ordering step as in the single-content overload. showMappedShareDialog then
            // overwrites the order with the list it displays.
            CommonShareDialogHelper.shareTypeOrderList = setShareOrder(shareList);

            ArrayList<String> bizShareList =parseBizChannelList(config,bizName);

            if (null == bizShareList && !useDefaultChannels) {
                Toast.makeText(context, "分享功能暂不可用", Toast.LENGTH_LONG).show();
                return;
            } else if (null == bizShareList && useDefaultChannels) {
                bizShareList = shareList;
            }

            final ArrayList<Integer> sharePlatformList = setShareOrder(bizShareList);
            if (sharePlatformList.size() <= 0) {
                Toast.makeText(context, "分享功能暂不可用", Toast.LENGTH_LONG).show();
                return;
            }

            showMappedShareDialog(context, shareContentMap, defaultShareContent, bizName, sharePlatformList);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
            Toast.makeText(context, "分享功能暂不可用", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same dialog construction as showShareDialog. The content is chosen on each click from
     * shareContentMap, keyed by the clicked type code.
     */
    private void showMappedShareDialog(Context context, final HashMap<Integer, ShareContent> shareContentMap,
                                       final ShareContent defaultShareContent, final String bizName, final ArrayList<Integer> sharePlatformList) {
        CommonShareDialogHelper.shareTypeOrderList = sharePlatformList;
        int[] shareList = new int[sharePlatformList.size()];
        ArrayList<ShareItem> shareItemList = new ArrayList<ShareItem>();
        for (int i = 0; i < sharePlatformList.size(); i++) {
            try {
                shareList[i] = sharePlatformList.get(i);
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, e.toString());
            }
            ShareItem shareItem1 = new ShareItem();
            shareItem1.setShareType(shareList[i]);
            shareItemList.add(shareItem1);
        }

        final ArrayList<PopMenuItem> sharePopList = CommonShareDialogHelper.getSharePopList(context, shareItemList);
        final String biz = bizName;
        final CommonShareDialog commonShareDialog = new CommonShareDialog(context, sharePopList);
        commonShareDialog.setOnItemClickListener(new CommonShareDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                final int shareType = sharePopList.get(position).getType();
                reportSharePerformance("START", String.valueOf(shareType));
                ShareService shareService = (ShareService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                        .findServiceByInterface(ShareService.class.getName());

                //调用接口，通知用户选择的分享渠道
                if (shareItemSelectListener != null) {
                    shareItemSelectListener.onShareItemSelected(shareType,biz);
                }

                shareService.setShareActionListener(new ShareService.ShareActionListener() {
                    @Override
                    public void onException(int type, ShareException error) {
                        if (shareActionListener != null) {
                            shareActionListener.onException(type, error);
                        }

                        reportSharePerformance("FAIL", String.valueOf(type));
                    }

                    @Override
                    public void onComplete(int type) {
                        if (shareActionListener != null) {
                            shareActionListener.onComplete(type);
                        }

                        reportSharePerformance("SUCC", String.valueOf(type));
                    }

                });

                // The map entry for the clicked type wins, and defaultShareContent fills gaps.
                // Example: with map {8: A} and default D, wx (8) shares A, qq (512) shares D, and
                // weibo (4) shows "share failed". Without a map, weibo uses D.
                ShareContent currentShareContent = null;
                if (shareContentMap != null) {
                    currentShareContent = shareContentMap.get(shareType);

                    // 类型 4 必须有专门的分享内容
                    if (4 == shareType && null == currentShareContent){
                        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (currentShareContent == null) {
                        currentShareContent = defaultShareContent;
                    }
                } else {
                    currentShareContent = defaultShareContent;
                }

                // Reached when neither the map nor the default supplies content for this type.
                if (null == currentShareContent) {
                    Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                } else {
                    shareService.silentShare(currentShareContent, shareType, biz);
                }
            }
        });
        commonShareDialog.show();
    }

    /**
     * The single field read by every dialog's result callbacks, including dialogs opened before
     * this call.
     */
    @Override
    public void setShareActionListener(CommonShareActionListener shareActionListener) {
        this.shareActionListener = shareActionListener;
    }

    /**
     * shareList here does not limit the channels shown. It lists the type codes the caller handles
     * itself through itemSelectListener. The listener is stored before any check, so it stays set
     * even when the method returns early.
     */
    @Override
    public void share(Context context, View view, String title, final ShareContent shareContent, int[] shareList,
                      final String bizName, HashMap<String, String> extraInfo,ShareItemSelectListener itemSelectListener) {
        try {
            this.shareItemSelectListener = itemSelectListener;
            LoggerFactory.getTraceLogger().info(TAG, "title = " + title + "|bizName = " + bizName);

            // Missing context, view, content or bizName returns silently, with no toast.
            if (null == context || null == view) {
                return;
            }

            if (null == shareContent || TextUtils.isEmpty(bizName)) {
                return;
            }

            //获取配置文件
            ConfigService configService = (ConfigService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .findServiceByInterface(ConfigService.class.getName());

            // Without ConfigService the helper's default list is shown, and the caller-handled
            // types still apply.
            if (configService == null) {
                LoggerFactory.getTraceLogger().error(TAG, "configService == null");
                final ArrayList<Integer> sharePlatformList = CommonShareDialogHelper.typeList;
                showBizShareDialog(context, shareContent, bizName, sharePlatformList, shareList);
                return;
            }

            String config = configService.getConfig("ShareChannelsConfig_Android");//分享的配置
            LoggerFactory.getTraceLogger().info(TAG, "config : " + config);

            if (TextUtils.isEmpty(config)) {//容错处理
                final ArrayList<Integer> sharePlatformList = CommonShareDialogHelper.typeList;
                showBizShareDialog(context, shareContent, bizName, sharePlatformList, shareList);
                return;
            }

            ArrayList<String> allChannelList = parseChannelList(config);


            if (null == allChannelList) {
                Toast.makeText(context, "分享功能暂不可用", Toast.LENGTH_LONG).show();
                return;
            }
            // Same ordering step as the other overloads. showBizShareDialog overwrites it with the
            // displayed list.
            CommonShareDialogHelper.shareTypeOrderList = setShareOrder(allChannelList);

            ArrayList<String> bizShareList =parseBizChannelList(config,bizName);

            if (null == bizShareList && !useDefaultChannels) {
                Toast.makeText(context, "分享功能暂不可用", Toast.LENGTH_LONG).show();
                return;
            } else if (null == bizShareList && useDefaultChannels) {
                bizShareList = allChannelList;
            }

            final ArrayList<Integer> sharePlatformList = setShareOrder(bizShareList);
            if (sharePlatformList.size() <= 0) {
                Toast.makeText(context, "分享功能暂不可用", Toast.LENGTH_LONG).show();
                return;
            }
            showBizShareDialog(context, shareContent, bizName, sharePlatformList, shareList);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
            Toast.makeText(context, "分享功能暂不可用", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the menu from sharePlatformList. On each click it decides from the separate shareList
     * array whether the app shares the item itself or hands it back to the caller.
     */
    private void showBizShareDialog(Context context, final ShareContent shareContent, final String bizName, final ArrayList<Integer> sharePlatformList, int[] shareList) {
        CommonShareDialogHelper.shareTypeOrderList = sharePlatformList;
        int[] sharePlatformNum = new int[sharePlatformList.size()];
        ArrayList<ShareItem> shareItemList = new ArrayList<ShareItem>();
        for (int i = 0; i < sharePlatformList.size(); i++) {
            try {
                sharePlatformNum[i] = sharePlatformList.get(i);
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, e.toString());
            }
            ShareItem shareItem1 = new ShareItem();
            shareItem1.setShareType(sharePlatformNum[i]);
            shareItemList.add(shareItem1);
        }

        final ArrayList<PopMenuItem> sharePopList = CommonShareDialogHelper.getSharePopList(context, shareItemList);
        final ShareContent content = shareContent;
        final String biz = bizName;
        final CommonShareDialog commonShareDialog = new CommonShareDialog(context, sharePopList);
        commonShareDialog.setOnItemClickListener(new CommonShareDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                final int shareType = sharePopList.get(position).getType();

                reportSharePerformance("START", String.valueOf(shareType));

                final ShareService shareService = (ShareService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                        .findServiceByInterface(ShareService.class.getName());

                // Linear search of the caller's types. A null or empty shareList leaves bizProcess
                // false, so every click goes to ShareService.
                boolean bizProcess = false;
                if (shareList != null) {
                    int length = shareList.length;
                    if (length > 0) {
                        for (int i = 0; i < length; i++) {
                            if (shareList[i] == shareType) {
                                bizProcess = true;
                                break;
                            }
                        }
                    }
                }

                // Example with shareList {8}: clicking wx (8) only notifies
                // shareItemSelectListener, while clicking qq (512) calls silentShare.
                // Caller-handled types get a START report but never SUCC or FAIL from here.
                if (!bizProcess) {
                    shareService.setShareActionListener(new ShareService.ShareActionListener() {
                        @Override
                        public void onException(int type, ShareException error) {
                            if (shareActionListener != null) {
                                shareActionListener.onException(type, error);
                            }

                            reportSharePerformance("FAIL", String.valueOf(type));
                        }

                        @Override
                        public void onComplete(int type) {
                            if (shareActionListener != null) {
                                shareActionListener.onComplete(type);
                            }

                            reportSharePerformance("SUCC", String.valueOf(type));
                        }
                    });

                    if (null == content) {
                        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                    } else {
                        shareService.silentShare(content, shareType, biz);
                    }
                } else {
                    //调用接口，通知用户选择的分享渠道
                    if (shareItemSelectListener != null) {
                        shareItemSelectListener.onShareItemSelected(shareType,biz);
                    }
                }
            }
        });
        commonShareDialog.show();
    }


    /**
     * Reports one share event with subType "DQM_SDK" and param1 "DQM_SDK_SHARE". param2 is the
     * stage (START, SUCC or FAIL) and param3 is the type code as text. An empty param3 is left
     * unset.
     */
    static void reportSharePerformance(String param2,String param3) {
    	//上报分享结果的监控数据
        Performance performance = new Performance();
        performance.setSubType("DQM_SDK");
        performance.setParam1("DQM_SDK_SHARE");
        performance.setParam2(param2);
        if (!TextUtils.isEmpty(param3)) {
        	performance.setParam3(param3);
        }        
        LoggerFactory.getMonitorLogger().performance(PerformanceID.MONITORPOINT_PERFORMANCE,performance);
    }


    /**
     * Stores the listener, then runs the map overload, whose click handler notifies it before
     * sharing. The listener stays set after this call until it is replaced or unregistered. The
     * map overload without a listener does not clear it.
     */
    @Override
    public void share(Context context, View view, String title, HashMap<Integer, ShareContent> shareContentMap, ShareContent defaultShareContent, final String bizName, HashMap<String, String> extraInfo, ShareItemSelectListener itemSelectListener) {
        try {
            this.shareItemSelectListener = itemSelectListener;
            this.share(context, view, title, shareContentMap, defaultShareContent, bizName, extraInfo);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
            Toast.makeText(context, "分享功能暂不可用", Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Computes the codes a dialog would show, without showing one. "AskFuCard_Android" and
     * "NewYearXiuXiu_Android" fall back to the helper's fukaTypeList and xiuxiuTypeList. Other
     * names get typeList only when ConfigService is missing or the config is empty; in the other
     * failure cases they get null.
     */
    @Override
    public ArrayList<Integer> getShareTypeList(Context context, String bizName) {
        ArrayList<Integer> result = null;

        if(null == context || TextUtils.isEmpty(bizName)){
            return result;
        }

        try{

            useDefaultChannels = false;

            //获取配置文件
            ConfigService configService = (ConfigService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .findServiceByInterface(ConfigService.class.getName());

            if (configService == null) {
                LoggerFactory.getTraceLogger().error(TAG, "configService == null");
                if("AskFuCard_Android".equals(bizName)) {
                    result = CommonShareDialogHelper.fukaTypeList;
                } else if("NewYearXiuXiu_Android".equals(bizName)) {
                    result = CommonShareDialogHelper.xiuxiuTypeList;
                } else {
                    result = CommonShareDialogHelper.typeList;
                }
                return result;
            }

            String config = configService.getConfig("ShareChannelsConfig_Android");//分享的配置
            LoggerFactory.getTraceLogger().info(TAG, "config : " + config);

            if (TextUtils.isEmpty(config)) {//容错处理
                if("AskFuCard_Android".equals(bizName)) {
                    result = CommonShareDialogHelper.fukaTypeList;
                } else if("NewYearXiuXiu_Android".equals(bizName)) {
                    result = CommonShareDialogHelper.xiuxiuTypeList;
                } else {
                    result = CommonShareDialogHelper.typeList;
                }
                return result;
            }

            ArrayList<String> allChannelList = parseChannelList(config);


            if (null == allChannelList) {
                if("AskFuCard_Android".equals(bizName)) {
                    result = CommonShareDialogHelper.fukaTypeList;
                } else if("NewYearXiuXiu_Android".equals(bizName)) {
                    result = CommonShareDialogHelper.xiuxiuTypeList;
                }
                return result;
            }
            // This read-only query still overwrites the helper's shared order list.
            CommonShareDialogHelper.shareTypeOrderList = setShareOrder(allChannelList);

            ArrayList<String> bizShareList =parseBizChannelList(config,bizName);

            if (null == bizShareList && !useDefaultChannels) {
                if("AskFuCard_Android".equals(bizName)) {
                    result = CommonShareDialogHelper.fukaTypeList;
                } else if("NewYearXiuXiu_Android".equals(bizName)) {
                    result = CommonShareDialogHelper.xiuxiuTypeList;
                }
                return result;
            } else if (null == bizShareList && useDefaultChannels) {
                if("AskFuCard_Android".equals(bizName)) {
                    result = CommonShareDialogHelper.fukaTypeList;
                    return result;
                } else if("NewYearXiuXiu_Android".equals(bizName)) {
                    result = CommonShareDialogHelper.xiuxiuTypeList;
                    return result;
                } else {
                    bizShareList = allChannelList;
                }
            }

            final ArrayList<Integer> sharePlatformList = setShareOrder(bizShareList);
            if (sharePlatformList.size() <= 0) {
                if("AskFuCard_Android".equals(bizName)) {
                    result = CommonShareDialogHelper.fukaTypeList;
                } else if("NewYearXiuXiu_Android".equals(bizName)) {
                    result = CommonShareDialogHelper.xiuxiuTypeList;
                }
                return result;
            }

            // The success result is a fresh list. The fallback results are the helper's own list
            // objects, not copies.
            result = sharePlatformList;
        }catch(Throwable e){
            LoggerFactory.getTraceLogger().error(TAG, e);
            if("AskFuCard_Android".equals(bizName)) {
                result = CommonShareDialogHelper.fukaTypeList;
            } else if("NewYearXiuXiu_Android".equals(bizName)) {
                result = CommonShareDialogHelper.xiuxiuTypeList;
            }
        }

        return result;
    }

    /**
     * Turns type codes, for example the result of getShareTypeList, into menu items without
     * opening a dialog. Returns null for a null list or when the helper throws, and sets the
     * helper's order list to typeList first.
     */
    @Override
    public ArrayList<PopMenuItem> getSharePopMenuItem(Context context, ArrayList<Integer> typeList) {
        try{
            if(null == typeList){
                return null;
            }else{
                CommonShareDialogHelper.shareTypeOrderList = typeList;
                int[] shareList = new int[typeList.size()];
                ArrayList<ShareItem> shareItemList = new ArrayList<ShareItem>();
                for (int i = 0; i < typeList.size(); i++) {
                    try {
                        shareList[i] = typeList.get(i);
                    } catch (Exception e) {
                        LoggerFactory.getTraceLogger().error(TAG, e.toString());
                    }
                    ShareItem shareItem1 = new ShareItem();
                    shareItem1.setShareType(shareList[i]);
                    shareItemList.add(shareItem1);
                }

                return CommonShareDialogHelper.getSharePopList(context, shareItemList);
            }
        }catch(Throwable e){
            LoggerFactory.getTraceLogger().error(TAG, e);
        }

        return null;
    }

    /**
     * After this call, clicks in the map and single-content dialogs skip the notification. In
     * showBizShareDialog, caller-handled types then do nothing beyond the START report.
     */
    @Override
    public void unRegisterShareItemSelectListener() {
        this.shareItemSelectListener = null;
    }
}
