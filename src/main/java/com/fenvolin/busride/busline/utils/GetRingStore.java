/*
 * Lists audio tracks from the device media store into one shared static list: internal-storage
 * tracks first, ordered by media id, then external-storage tracks sorted by display name. Each
 * call to getAllData clears that list, fills it through scannerMediaFile and then its own query,
 * and returns the same list object, so a later call changes any list handed out earlier. Internal
 * entries keep their media id and get inner flag "1"; external ones all get id "-99" and flag "0".
 * getDefaultRingtoneUri separately returns the system default sound URI for one type.
 */
package com.fenvolin.busride.busline.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;

import com.fenvolin.busride.busline.entity.RingEntity;

import java.util.ArrayList;
import java.util.List;

public class GetRingStore {

    /**
     * Shared by every call; getAllData empties it before listing the tracks.
     */
    private static List<RingEntity> data = new ArrayList<RingEntity>();


    /**
     * 查找系统内置及SDcard中的音乐，并添加到data中
     *
     * @param m_Context
     */
    public static List<RingEntity> getAllData(Context m_Context) {
        Uri contentUri = Media.EXTERNAL_CONTENT_URI;
        String[] AUDIO_PROJECTION = {Media._ID, Media.ARTIST, Media.ALBUM, Media.TITLE, Media.DATA, Media.MIME_TYPE, Media.ALBUM_ID, Media.DISPLAY_NAME, Media.DURATION};
        // Runs outside the try, so internal tracks come first in the list and an exception from
        // this scan reaches the caller.
        // Each call lists the rings afresh instead of adding them again to the last list.
        data.clear();
        scannerMediaFile(AUDIO_PROJECTION, m_Context);
        try {
            ContentResolver cr = m_Context.getContentResolver();
            // Sorted by display name with the localized collation, so order follows the device
            // language rather than raw character codes.
            Cursor cursor = cr.query(contentUri, AUDIO_PROJECTION, null, null, Media.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
            // Internal tracks were already added, so the caller still gets them without external ones.
            if (cursor == null) {
                return data;
            }
            // Every column read below is in the projection, so getColumnIndex finds each one.
            while (cursor.moveToNext()) {
                RingEntity trackInfo = new RingEntity();
                trackInfo.setDisplayName(cursor.getString(cursor.getColumnIndex(Media.DISPLAY_NAME)));
                trackInfo.setAlbum(cursor.getString(cursor.getColumnIndex(Media.ALBUM)));
                trackInfo.setAlbumId(cursor.getString(cursor.getColumnIndex(Media.ALBUM_ID)));
                trackInfo.setArtist(cursor.getString(cursor.getColumnIndex(Media.ARTIST)));
                trackInfo.setData(cursor.getString(cursor.getColumnIndex(Media.DATA)));
                trackInfo.setDuration(cursor.getString(cursor.getColumnIndex(Media.DURATION)));
                trackInfo.setType(cursor.getString(cursor.getColumnIndex(Media.MIME_TYPE)));
                trackInfo.setTitle(cursor.getString(cursor.getColumnIndex(Media.TITLE)));
                // Every external track gets the same id "-99", so the id cannot tell external
                // tracks apart; only internal tracks carry a real media id.
                trackInfo.setId("-99");
                trackInfo.setIsInnerRing("0");
                data.add(trackInfo);
            }
            cursor.close();
        } catch (Exception e) {
            // The exception is printed and the list is still returned with every track added
            // before the failure.
            e.printStackTrace();
        }
        return data;
    }

    // scanner mediafile
    private static void scannerMediaFile(String[] AUDIO_PROJECTION, Context activity) {
        Uri contentUri_Inner = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
        // Ordered by ascending media id, so internal tracks keep the store's id order.
        Cursor cursor_Inner = activity.getContentResolver().query(contentUri_Inner, AUDIO_PROJECTION, null, null, MediaStore.Audio.Media._ID + " asc");
        // With no internal result the list stays empty, and getAllData goes on to the external
        // query.
        if (cursor_Inner == null) {
            return;
        }

        while (cursor_Inner.moveToNext()) {
            RingEntity trackInfo = new RingEntity();
            trackInfo.setDisplayName(cursor_Inner.getString(cursor_Inner.getColumnIndex(Media.DISPLAY_NAME)));

            trackInfo.setAlbum(cursor_Inner.getString(cursor_Inner.getColumnIndex(Media.ALBUM)));
            trackInfo.setAlbumId(cursor_Inner.getString(cursor_Inner.getColumnIndex(Media.ALBUM_ID)));
            trackInfo.setArtist(cursor_Inner.getString(cursor_Inner.getColumnIndex(Media.ARTIST)));
            trackInfo.setData(cursor_Inner.getString(cursor_Inner.getColumnIndex(Media.DATA)));
            trackInfo.setDuration(cursor_Inner.getString(cursor_Inner.getColumnIndex(Media.DURATION)));
            trackInfo.setType(cursor_Inner.getString(cursor_Inner.getColumnIndex(Media.MIME_TYPE)));
            trackInfo.setTitle(cursor_Inner.getString(cursor_Inner.getColumnIndex(Media.TITLE)));
            // The internal media id is stored as a string in the entity's id.
            trackInfo.setId(cursor_Inner.getString(cursor_Inner.getColumnIndex(Media._ID)));
            trackInfo.setIsInnerRing("1");
            data.add(trackInfo);

        }
        cursor_Inner.close();
    }

    /**
     * 获取系统默认的通知，电话，闹钟 铃声的路径
     *
     * @param type 类型 RingtoneManager.TYPE_NOTIFICATION / TYPE_RINGTONE / TYPE_ALARM
     * @return 系统默认的通知，电话，闹钟 铃声的路径
     */
    public static String getDefaultRingtoneUri(Context context, final int type) {
        // Returns the string form of the default sound URI for the given type, such as
        // RingtoneManager.TYPE_ALARM; the context argument is not read.
        return RingtoneManager.getDefaultUri(type).toString();
    }
}
