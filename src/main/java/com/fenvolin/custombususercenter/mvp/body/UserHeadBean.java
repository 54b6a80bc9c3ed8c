/*
 * Upload response: the image URL sits one level down, inside data, and getData returns null when
 * the response omits it.
 */
package com.fenvolin.custombususercenter.mvp.body;

/**
 * 头像上传的返回：data.imageReqUrl 为图片地址
 */
public class UserHeadBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String imageReqUrl;

        public String getImageReqUrl() {
            return imageReqUrl;
        }
    }
}
