package com.nostra13.universalimageloader.core;

/**
 * Stand-in for the old image-loader library's failure causes (Maven Central serves only later
 * versions, whose API differs).
 */
public enum FailReason {
	/** the image could not be read from its address or the disc cache */
	IO_ERROR,
	/** the image view's context could not be used (this stand-in never reports it) */
	WRONG_CONTEXT,
	/** the bytes read are no image */
	UNKNOWN,
	/** decoding ran out of memory */
	MEMORY_OVERFLOW
}
