package com.zenvonex.pavo.response;

import java.io.Serializable;

public class CheckUpdate extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private Results results;

	public Results getResults() {
		return results;
	}

	public static class Results implements Serializable {

		private static final long serialVersionUID = 1L;

		private String newest_flag;//1:有新版本
		private String force_update_flag;//1:强制更新
		private String download_address;
		private String md5;
		private String version_name;
		private String version_type;//0:apk

		public String getNewest_flag() {
			return newest_flag;
		}

		public String getForce_update_flag() {
			return force_update_flag;
		}

		public String getDownload_address() {
			return download_address;
		}

		public String getMd5() {
			return md5;
		}

		public String getVersion_name() {
			return version_name;
		}

		public String getVersion_type() {
			return version_type;
		}

	}

}
