// Stand-in for VasDolly's channel reader (com.leon.channel.helper.ChannelReaderUtil): this build is written
// into no store channel, so there is none to read.
package com.leon.channel.helper;

import android.content.Context;

public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        return null;
    }
}
