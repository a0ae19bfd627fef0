package com.zenvonex.pavo.response;

import java.io.Serializable;
import java.util.List;

public class ServiceStatusList extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Results> results;

	public List<Results> getResults() {
		return results;
	}

	public static class Results implements Serializable {

		private static final long serialVersionUID = 1L;

		private String serviceName;
		private String serviceStatus;//1:开通

		public String getServiceName() {
			return serviceName;
		}

		public String getServiceStatus() {
			return serviceStatus;
		}

	}

}
