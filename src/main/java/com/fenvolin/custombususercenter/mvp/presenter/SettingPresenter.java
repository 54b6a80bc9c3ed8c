/*
 * Backs the settings screen. It builds three single-level option pickers (alert ringtone, refresh
 * frequency, stops-ahead reminder), reads and writes the choices through BuslineConfig and
 * previews ringtones with one shared MediaPlayer. It can also log out and ask the model for a
 * newer app version. The constructor runs init, which fills the option lists and builds every
 * picker up front; that needs the view's activity at construction time, and the show methods then
 * only display them. Picker positions map to stored values: refresh 0, 10 or 15 seconds, reminder
 * 0 to 3 stops. initSetting maps stored values back to labels. onDestroy releases the player and
 * dismisses the pickers.
 */
package com.fenvolin.custombususercenter.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.fenvolin.common.BuslineConfig;
import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.entity.CheckNewVersionResponse;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.permission.Consumer;
import com.fenvolin.common.utils.permission.privacy.PermissionStrategy;
import com.fenvolin.custombususercenter.R;
import com.fenvolin.custombususercenter.mvp.activity.VersionUpdateActivity;
import com.fenvolin.custombususercenter.mvp.contract.SettingContract;

import java.util.ArrayList;
import java.util.List;

public class SettingPresenter extends BasePresenter<SettingContract.View, SettingContract.Model> {

    private static final String TAG = SettingPresenter.class.getSimpleName();

    /**
     * Ring names and ring file paths are parallel lists: index i of one matches index i of the
     * other. Index 0 is the default ring, whose path is empty.
     */
    private List<String> mRingNameList = new ArrayList<>();
    private List<String> mRingPathList = new ArrayList<>();
    /**
     * One player reused for every preview; reset before each new source and released in onDestroy.
     */
    private MediaPlayer mMediaPlayer;
    private OptionsPickerView mFrequencyPicker, mAheadPicker, mRingPicker;
    /**
     * Reminder labels; a label's position equals the stored number of stops ahead.
     */
    private List<String> mAheadList = new ArrayList<>(4);
    /**
     * Refresh labels; positions 0, 1 and 2 map to 0, 10 and 15 seconds.
     */
    private List<String> mRefreshList = new ArrayList<>(3);

    public SettingPresenter(Application application, SettingContract.View rootView, SettingContract.Model model) {
        super(application, rootView, model);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mRingNameList) {
            mRingNameList.clear();
            mRingNameList = null;
        }
        if (null != mRingPathList) {
            mRingPathList.clear();
            mRingPathList = null;
        }
        if (null != mAheadList) {
            mAheadList.clear();
            mAheadList = null;
        }
        if (null != mRefreshList) {
            mRefreshList.clear();
            mRefreshList = null;
        }
        if (null != mMediaPlayer) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (null != mFrequencyPicker) {
            mFrequencyPicker.dismiss();
            mFrequencyPicker = null;
        }
        if (null != mAheadPicker) {
            mAheadPicker.dismiss();
            mAheadPicker = null;
        }
        if (null != mRingPicker) {
            mRingPicker.dismiss();
            mRingPicker = null;
        }
    }

    /**
     * The option lists must be filled before the pickers that display them are built.
     * initRingPicker fills the ring lists itself through getRing.
     */
    private void init() {
        mMediaPlayer = new MediaPlayer();
        initAheadList();
        initRefreshList();
        initRingPicker();
        initAheadPicker();
        initRefreshPicker();
    }

    public void initSetting() {
        // The stored ring is "name,path", so the label is the text before the first comma; an
        // empty value shows the default ring label.
        String content = BuslineConfig.getRemindRing(mApplication).isEmpty() ? "默认铃声" : BuslineConfig.getRemindRing(mApplication).split(",")[0];
        mRootView.updateRemindMusic(content);

        content = "手动刷新";
        int _refresh = BuslineConfig.getRefresh(mApplication);
        // Any stored refresh value other than 0, 10 or 15 keeps the manual-refresh label set just
        // above.
        switch (_refresh) {
            case 0:
                content = "手动刷新";
                break;
            case 10:
                content = "自动刷新（10秒）";
                break;
            case 15:
                content = "自动刷新（15秒）";
                break;
            default:
                break;
        }
        mRootView.updateFrequencyText(content);

        int _remind = BuslineConfig.getRemind(mApplication);
        // Any stored reminder value outside 0 to 3 falls back to the no-reminder label.
        switch (_remind) {
            case 0:
                content = "不提前";
                break;
            case 1:
                content = "提前一站";
                break;
            case 2:
                content = "提前两站";
                break;
            case 3:
                content = "提前三站";
                break;
            default:
                content = "不提前";
                break;
        }
        mRootView.updateRemindAhead(content);

    }

    private void initAheadList() {
        mAheadList.add("不提前");
        mAheadList.add("提前一站");
        mAheadList.add("提前两站");
        mAheadList.add("提前三站");
    }

    private void initRefreshList() {
        mRefreshList.add("手动刷新");
        mRefreshList.add("自动刷新（10秒）");
        mRefreshList.add("自动刷新（15秒）");
    }

    /**
     * The select listener saves the chosen ring. The change listener previews each ring as the
     * wheel scrolls, so the user hears it before confirming.
     */
    private void initRingPicker() {
        getRing();
        mRingPicker = new OptionsPickerBuilder(mRootView.getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                stopPlayer();
                // options1 indexes both parallel lists, so the label shown and the path saved come
                // from the same entry.
                mRootView.updateRemindMusic(mRingNameList.get(options1));
                // Picking the default ring, whose path is empty, stores an empty value.
                if (!TextUtils.isEmpty(mRingPathList.get(options1))) {
                    // The "name,path" form is what initSetting splits to recover the name.
                    BuslineConfig.setRemindRing(mApplication, mRingNameList.get(options1) + "," + mRingPathList.get(options1));
                } else {
                    BuslineConfig.setRemindRing(mApplication, "");
                }
            }
        })
                .setTitleText("选择铃声")
                .setCancelColor(mApplication.getResources().getColor(R.color.gray_ad))
                .setSubmitColor(mApplication.getResources().getColor(R.color.login_blue))
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        // Any exception while previewing is only logged, so scrolling the picker
                        // carries on.
                        try {
                            stopPlayer();
                            // reset returns the player to its idle state, which setDataSource
                            // needs whether or not an earlier preview was prepared.
                            mMediaPlayer.reset();
                            if (TextUtils.isEmpty(mRingPathList.get(options1))) {
                                // An empty path means the default ring, which plays from the
                                // bundled raw resource; the descriptor is closed once the data
                                // source holds it.
                                AssetFileDescriptor afd = mApplication.getResources().openRawResourceFd(R.raw.ms);
                                try {
                                    mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                } finally {
                                    afd.close();
                                }
                            } else {
                                mMediaPlayer.setDataSource(mRingPathList.get(options1));
                            }
                            // prepare is synchronous, so the file is readied on the calling thread
                            // before start.
                            mMediaPlayer.prepare();
                            mMediaPlayer.start();
                        } catch (Exception e) {
                            Log.e(TAG, "MediaPlayer err", e);
                        }


                    }
                }).build();
        // Single-level picker: only options1 matters in both listeners.
        mRingPicker.setPicker(mRingNameList);
    }

    private void initRefreshPicker() {
        mFrequencyPicker = new OptionsPickerBuilder(mRootView.getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mRootView.updateFrequencyText(mRefreshList.get(options1));
                // Position to seconds: 0 → 0 (manual), 1 → 10, 2 → 15; any other position stores
                // 0, matching initSetting's labels.
                int refresh = 0;
                switch (options1) {
                    case 0:
                        refresh = 0;
                        break;
                    case 1:
                        refresh = 10;
                        break;
                    case 2:
                        refresh = 15;
                        break;
                    default:
                        break;
                }
                BuslineConfig.setRefresh(mApplication, refresh);
            }
        })
                .setTitleText("选择刷新频率")
                .setSubmitColor(Color.parseColor("#4B92FF"))
                .build();
        mFrequencyPicker.setPicker(mRefreshList);
    }

    private void initAheadPicker() {
        mAheadPicker = new OptionsPickerBuilder(mRootView.getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mRootView.updateRemindAhead(mAheadList.get(options1));
                // Position equals stops ahead, e.g. position 2 stores 2; any other position stores
                // 0.
                int remind = 0;
                switch (options1) {
                    case 0:
                        remind = 0;
                        break;
                    case 1:
                        remind = 1;
                        break;
                    case 2:
                        remind = 2;
                        break;
                    case 3:
                        remind = 3;
                        break;
                    default:
                        break;
                }
                BuslineConfig.setRemind(mApplication, remind);
            }
        })
                .setTitleText("选择到站提醒")
                .setSubmitColor(Color.parseColor("#4B92FF"))
                .build();
        mAheadPicker.setPicker(mAheadList);
    }

    /**
     * Puts the default ring at index 0 ahead of the device's internal audio, which is sorted by
     * display name. This keeps picker positions aligned with both lists.
     */
    private void getRing() {
        mRingNameList.add("默认铃声");
        mRingPathList.add("");
        String[] PROJECTION = new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME};
        ContentResolver cr = mApplication.getContentResolver();
        Cursor cursor = cr.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, PROJECTION, null, null, "_display_name COLLATE LOCALIZED ASC");
        // No media provider (or no internal audio) gives a null cursor: only the default ring.
        if (cursor == null) {
            return;
        }
        // Title and file path come from the same row, so the two lists stay index-aligned.
        while (cursor.moveToNext()) {
            mRingNameList.add(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
            mRingPathList.add(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
        }
        cursor.close();
    }

    /**
     * Returns the system default URI for the given RingtoneManager type as a string.
     */
    public static String getDefaultRingtoneUri(Context context, int type) {
        return RingtoneManager.getDefaultUri(type).toString();
    }

    /**
     * Stops only a preview that is playing. Any player exception is logged rather than thrown, so
     * a selection or a scroll still goes ahead.
     */
    private void stopPlayer() {
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
        } catch (Exception e) {
            Log.e(TAG, "stopPlayer err", e);
        }

    }

    /**
     * The pickers exist from construction until onDestroy nulls them, so these show calls belong
     * between the two.
     */
    public void showFrequencyPicker() {
        mFrequencyPicker.show();
    }

    public void showAheadPicker() {
        mAheadPicker.show();
    }

    public void showRingPicker() {
        mRingPicker.show();
    }

    /**
     * Clears stored user info, then returns RESULT_OK to whoever started the settings activity
     * before closing it.
     */
    public void logout() {
        CommonSPUtils.clearUserInfo(mApplication);
        mRootView.getActivity().setResult(Activity.RESULT_OK);
        mRootView.killSelf();
    }

    /**
     * Shows loading, asks the model for the newest version and compares its versionId with 21.
     * Only a larger number leads to the update screen, after the storage permission request.
     */
    public void checkNewVersion() {
        mRootView.showLoading();
        mModel.checkNewVersion(new CustomBusResponseListener<CheckNewVersionResponse>() {
            @Override
            public void onSuccess(List<CheckNewVersionResponse> data) {
                // No data is treated as already up to date.
                if (null == data || data.isEmpty()) {
                    mRootView.showMessage(mApplication.getString(R.string.user_center_as_newest));
                    return;
                }
                // versionId is parsed as an integer: "22" triggers the update, while "21" shows
                // the up-to-date message.
                if (Integer.parseInt(data.get(0).getVersionId()) > 21) {
                    PermissionStrategy.with(mRootView.getActivity())
                            .request(mRootView.getActivity().getString(R.string.privacy_storage_app_update), 2,
                                    new Consumer() {
                                        @Override
                                        public void accept(List<String> permissions, boolean isAllGranted) {
                                            // The update screen opens from this callback whatever
                                            // isAllGranted says, passing the first version entry.
                                            super.accept(permissions, isAllGranted);
                                            VersionUpdateActivity.startActivityByIntent(mRootView.getActivity(), data.get(0));
                                        }
                                    });
                } else {
                    mRootView.showMessage(mApplication.getString(R.string.user_center_as_newest));
                }
            }

            @Override
            public void onError(Throwable t, String msg) {
                mRootView.showMessage(msg);
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                // Loading is hidden after success or error, but only while the view still exists.
                if (asRootViewExist()) {
                    mRootView.hideLoading();
                }
                return asRootViewExist();
            }
        });
    }

}
