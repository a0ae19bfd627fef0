package com.zenvonex.pavo.response;

import java.io.Serializable;
import java.util.List;

public class MessageList extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Results> results;

	public List<Results> getResults() {
		return results;
	}

	public static class Results implements Serializable {

		private static final long serialVersionUID = 1L;

		private String notifyId;
		private String orderId;
		private String status;
		private String content;
		private String isRead;
		private String notifyDate;
		private String notifyTime;

		public String getNotifyId() {
			return notifyId;
		}

		public String getOrderId() {
			return orderId;
		}

		public String getStatus() {
			return status;
		}

		public String getContent() {
			return content;
		}

		public String getIsRead() {
			return isRead;
		}

		public void setIsRead(String isRead) {
			this.isRead = isRead;
		}

		public String getNotifyDate() {
			return notifyDate;
		}

		public String getNotifyTime() {
			return notifyTime;
		}

	}

}
