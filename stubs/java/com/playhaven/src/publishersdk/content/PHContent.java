package com.playhaven.src.publishersdk.content;

/**
 * Stand-in for the PlayHaven ad SDK's content (no registry serves the SDK).
 */
public class PHContent {
}
