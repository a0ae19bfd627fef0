package com.zenvonex.pavo.entity;

/**
 * Pairs an image path with its tip text; either may be null.
 */
public class AddImageEntity {
	public String img_path;
	public String img_tips;
}
