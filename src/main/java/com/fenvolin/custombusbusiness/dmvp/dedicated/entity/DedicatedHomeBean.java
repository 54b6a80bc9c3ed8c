/*
 * Response data for the dedicated-line home screen: a list of lines and a list of notices, each
 * entry a nested static class. Only getters are declared, so values come from whatever fills the
 * private fields, and the lists are null when not filled.
 */
package com.fenvolin.custombusbusiness.dmvp.dedicated.entity;

import java.util.List;

public class DedicatedHomeBean {
    /**
     * Null until filled; check it before iterating.
     */
    private List<LineListBean> lineList;
    private List<IndexNoticeListBean> indexNoticeList;

    public List<LineListBean> getLineList() {
        return lineList;
    }

    public List<IndexNoticeListBean> getIndexNoticeList() {
        return indexNoticeList;
    }

    /**
     * One line on the home list; prices, mileage and times are strings, so any arithmetic or
     * formatting needs parsing first.
     */
    public static class LineListBean {
        private String lineId;
        private String lineNo;
        private String lineName;
        private String startSiteName;
        private String endSiteName;
        private String mileageCount;
        private String forecastTime;
        private String price;
        private String discountPrice;
        private String lineProperty;
        private String firstTime;
        private String lastTime;
        private String frequence;

        public String getLineId() {
            return lineId;
        }

        public String getLineNo() {
            return lineNo;
        }

        public String getLineName() {
            return lineName;
        }

        public String getStartSiteName() {
            return startSiteName;
        }

        public String getEndSiteName() {
            return endSiteName;
        }

        public String getMileageCount() {
            return mileageCount;
        }

        public String getForecastTime() {
            return forecastTime;
        }

        public String getPrice() {
            return price;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getLineProperty() {
            return lineProperty;
        }

        public String getFirstTime() {
            return firstTime;
        }

        public String getLastTime() {
            return lastTime;
        }

        public String getFrequence() {
            return frequence;
        }
    }

    /**
     * One notice, reduced to its description text.
     */
    public static class IndexNoticeListBean {
        private String description;

        public String getDescription() {
            return description;
        }
    }
}
