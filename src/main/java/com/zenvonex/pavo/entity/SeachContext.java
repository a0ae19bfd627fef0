package com.zenvonex.pavo.entity;

import java.io.Serializable;

/**
 * 搜索历史记录：关键字和搜索时间(ms)
 */
public class SeachContext implements Serializable {

	private String content;
	private long dataTime;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getDataTime() {
		return dataTime;
	}

	public void setDataTime(long dataTime) {
		this.dataTime = dataTime;
	}
}
