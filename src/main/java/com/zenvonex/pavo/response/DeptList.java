package com.zenvonex.pavo.response;

import java.io.Serializable;
import java.util.List;

public class DeptList extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Results> results;

	public List<Results> getResults() {
		return results;
	}

	public static class Results implements Serializable {

		private static final long serialVersionUID = 1L;

		private String departmentId;
		private String departmentName;
		private List<SubDepartment> subDepartments;

		public String getDepartmentId() {
			return departmentId;
		}

		public String getDepartmentName() {
			return departmentName;
		}

		public List<SubDepartment> getSubDepartments() {
			return subDepartments;
		}

	}

	public static class SubDepartment implements Serializable {

		private static final long serialVersionUID = 1L;

		private String departmentId;
		private String departmentName;

		public String getDepartmentId() {
			return departmentId;
		}

		public String getDepartmentName() {
			return departmentName;
		}

	}

}
