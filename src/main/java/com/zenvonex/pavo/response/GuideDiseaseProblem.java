package com.zenvonex.pavo.response;

import java.io.Serializable;
import java.util.List;

public class GuideDiseaseProblem extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Results> results;

	public List<Results> getResults() {
		return results;
	}

	public static class Results implements Serializable {

		private static final long serialVersionUID = 1L;

		private long id;
		private long rootId;
		private int isleaf;//1:叶子节点
		private String cont;
		private long depId;
		private String depName;

		public long getId() {
			return id;
		}

		public long getRootId() {
			return rootId;
		}

		public int getIsleaf() {
			return isleaf;
		}

		public String getCont() {
			return cont;
		}

		public long getDepId() {
			return depId;
		}

		public String getDepName() {
			return depName;
		}

	}

}
