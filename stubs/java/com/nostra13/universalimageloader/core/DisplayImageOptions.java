package com.nostra13.universalimageloader.core;

/**
 * Stand-in for the old image-loader library's options (Maven Central serves only later versions,
 * whose API differs): whether ImageLoader keeps a loaded image in memory, on disc, and how it
 * decodes it.
 */
public class DisplayImageOptions {
	boolean cacheInMemory;
	boolean cacheOnDisc;
	DecodingType decodingType;

	public static class Builder {
		private final DisplayImageOptions options = new DisplayImageOptions();

		public Builder cacheInMemory() {
			options.cacheInMemory = true;
			return this;
		}

		public Builder cacheOnDisc() {
			options.cacheOnDisc = true;
			return this;
		}

		public Builder decodingType(DecodingType decodingType) {
			options.decodingType = decodingType;
			return this;
		}

		public DisplayImageOptions build() {
			return options;
		}
	}
}
