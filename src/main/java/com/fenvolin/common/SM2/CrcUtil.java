package com.fenvolin.common.SM2;

public class CrcUtil {
    // crc8 码表
    private static final char CRC_TABLE[] = {};

    private static byte[] toBytes(String s) {
        if (s == null || "".equals(s.trim())) {
            return new byte[0];
        }
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < s.length() / 2; i++) {
            String subStr = s.substring(2 * i, 2 * i + 2);
            bytes[i] = (byte) Integer.parseInt(subStr, 16);
        }
        return bytes;
    }

    /***
     * CRC8 校验码的生成算法
     *
     * @param content 十六进制字符串
     * @return crc校验码
     */
    public static String calcCRC8(String content) {

        if (content == null || content.length() == 0) {
            return "00";
        }

        char result = '\u0000';
        byte[] bytes = toBytes(content);
        for (byte aByte : bytes) {
            result = CRC_TABLE[(aByte & 0xFF) ^ result];
        }

        String s = Integer.toHexString((result & 0xFF));
        return s.length() < 2 ? "0" + s : s;

    }
}
