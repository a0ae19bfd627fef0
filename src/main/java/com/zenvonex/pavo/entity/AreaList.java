package com.zenvonex.pavo.entity;

import java.util.List;

public class AreaList {

	public int code;
	public String errors;
	public String message;
	public List<Result> results;

	/**
	 * Areas nest as a tree: each Result may hold child Results in subAreas.
	 */
	public static class Result {
		public String areaId;
		public String areaName;
		public List<Result> subAreas;
	}
}
