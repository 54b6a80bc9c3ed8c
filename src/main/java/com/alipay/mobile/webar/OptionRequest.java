/*
 * Turns a list of marker ids into download entries that share one source type, and keeps an option
 * type with them.
 */
package com.alipay.mobile.webar;

/**
 * This class for options request process.
 */
public class OptionRequest {
    private DownloadInformation[] downloadInfos;
    private int optionType;
    private int requestId = 0;

    /**
     * Null args leave getDownloadInfos returning null rather than an empty array.
     */
    public OptionRequest(String[] args, int type, int sourceType) {
        if (args != null) {
            downloadInfos = new DownloadInformation[args.length];
            for (int i = 0; i < args.length; i++) {
                downloadInfos[i] = new DownloadInformation(args[i], sourceType);
            }
        }
        optionType = type;
    }

    public final DownloadInformation[] getDownloadInfos() {
        return downloadInfos;
    }

    public final int getOptionType() {
        return optionType;
    }
}
