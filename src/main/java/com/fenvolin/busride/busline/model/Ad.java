/*
 * Plain bean for one advert record: an id, two picture strings (pic and picX), a link and a show
 * type. All are strings with no validation. It is not Serializable, so passing it between
 * components needs conversion.
 */
package com.fenvolin.busride.busline.model;

public class Ad {
    private String adId;
    private String pic;
    private String picX;
    private String link;
    private String showType;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPicX() {
        return picX;
    }

    public void setPicX(String picX) {
        this.picX = picX;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }


}
