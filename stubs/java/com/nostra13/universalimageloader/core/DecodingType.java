package com.nostra13.universalimageloader.core;

/**
 * Stand-in for the old image-loader library's decoding choice (Maven Central serves only later
 * versions, whose API differs). MEMORY_SAVING decodes with two bytes a pixel.
 */
public enum DecodingType {
	MEMORY_SAVING
}
