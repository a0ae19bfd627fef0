package com.zenvonex.pavo.entity;

/**
 * Pairs an image URL with a target URL; either may be null.
 */
public class ADInfo {

	public String imageUrl;

	public String url;

}
