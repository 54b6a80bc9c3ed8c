/*
 * Holds one month-line search result as plain data: a morning list and an evening list of
 * SearchMonthBean entries plus the server time, each set and read through plain accessors. Nothing
 * is parsed or checked, so every value stays the exact string it was set to, and every field is
 * null until its setter runs.
 */
package com.fenvolin.busride.busline.entity;

import java.io.Serializable;
import java.util.List;

public class SearchBusMonthLineRespose implements Serializable {
	/**
	 * Java serialization compares this value when reading an object back; changing it makes
	 * instances serialized before the change fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = -576629583261777257L;

	/**
	 * Stored by reference: the setter keeps the caller's list and the getter hands back that same
	 * list, so edits made through either side show in both.
	 */
	private List<SearchMonthBean> eveningClass;

	private List<SearchMonthBean> morningClass;

	/**
	 * Kept as text with no format enforced here; a caller that needs a time must parse it and
	 * handle null.
	 */
	private String serverTime;

	public String getServerTime() {
		return serverTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public List<SearchMonthBean> getEveningClass() {
		return eveningClass;
	}

	public void setEveningClass(List<SearchMonthBean> eveningClass) {
		this.eveningClass = eveningClass;
	}

	public List<SearchMonthBean> getMorningClass() {
		return morningClass;
	}

	public void setMorningClass(List<SearchMonthBean> morningClass) {
		this.morningClass = morningClass;
	}

	/**
	 * Static nested so it can be built without an outer instance, and Serializable so the two
	 * lists can be serialized along with the outer object.
	 */
	public static class SearchMonthBean implements Serializable {
		private static final long serialVersionUID = 8937449622998101413L;

		private String className;

		private String classType;

		/**
		 * Like price it is held as a string, so any comparison or arithmetic between the two must
		 * parse first and cope with null or non-numeric text.
		 */
		private String discountPrice;

		/**
		 * The up-site and down-site groups each carry an id, a name and a time, all stored
		 * independently; nothing here keeps them consistent with one another.
		 */
		private String downSiteId;

		private String downSiteName;

		private String downSiteTime;

		private String endSiteName;

		private String lineName;

		private String mileageCount;

		private String month;

		private String price;

		private String scheduleId;

		private String startSiteName;

		private String upSiteId;

		private String upSiteName;

		private String upSiteTime;

		private String classNature;

		/**
		 * Free text, possibly null; no length or content rule is applied.
		 */
		private String noticeContent;

		public String getClassNature() {
			return classNature;
		}

		public void setClassNature(String classNature) {
			this.classNature = classNature;
		}

		public String getNoticeContent() {
			return noticeContent;
		}

		public void setNoticeContent(String noticeContent) {
			this.noticeContent = noticeContent;
		}

		public String getClassName() {
			return className;
		}

		public void setClassName(String className) {
			this.className = className;
		}

		public String getClassType() {
			return classType;
		}

		public void setClassType(String classType) {
			this.classType = classType;
		}

		public String getDiscountPrice() {
			return discountPrice;
		}

		public void setDiscountPrice(String discountPrice) {
			this.discountPrice = discountPrice;
		}

		public String getDownSiteId() {
			return downSiteId;
		}

		public void setDownSiteId(String downSiteId) {
			this.downSiteId = downSiteId;
		}

		public String getDownSiteName() {
			return downSiteName;
		}

		public void setDownSiteName(String downSiteName) {
			this.downSiteName = downSiteName;
		}

		public String getDownSiteTime() {
			return downSiteTime;
		}

		public void setDownSiteTime(String downSiteTime) {
			this.downSiteTime = downSiteTime;
		}

		public String getEndSiteName() {
			return endSiteName;
		}

		public void setEndSiteName(String endSiteName) {
			this.endSiteName = endSiteName;
		}

		public String getLineName() {
			return lineName;
		}

		public void setLineName(String lineName) {
			this.lineName = lineName;
		}

		public String getMileageCount() {
			return mileageCount;
		}

		public void setMileageCount(String mileageCount) {
			this.mileageCount = mileageCount;
		}

		public String getMonth() {
			return month;
		}

		public void setMonth(String month) {
			this.month = month;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getScheduleId() {
			return scheduleId;
		}

		public void setScheduleId(String scheduleId) {
			this.scheduleId = scheduleId;
		}

		public String getStartSiteName() {
			return startSiteName;
		}

		public void setStartSiteName(String startSiteName) {
			this.startSiteName = startSiteName;
		}

		public String getUpSiteId() {
			return upSiteId;
		}

		public void setUpSiteId(String upSiteId) {
			this.upSiteId = upSiteId;
		}

		public String getUpSiteName() {
			return upSiteName;
		}

		public void setUpSiteName(String upSiteName) {
			this.upSiteName = upSiteName;
		}

		public String getUpSiteTime() {
			return upSiteTime;
		}

		public void setUpSiteTime(String upSiteTime) {
			this.upSiteTime = upSiteTime;
		}
	}
}
