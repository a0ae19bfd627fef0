package com.zenvonex.pavo.utils.cache;

/**
 * 图片缓存的key
 */
public class CacheKeyHelper {

	/**
	 * 由id得到缓存key；同一个id总是得到同一个key
	 */
	public static String getKey(String id) {
		return id;
	}
}
