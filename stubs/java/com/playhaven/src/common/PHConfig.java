package com.playhaven.src.common;

/**
 * Stand-in for the PlayHaven ad SDK's settings (no registry serves the SDK).
 */
public class PHConfig {
	public static String token;
	public static String secret;
}
