package com.playhaven.src.common;

import org.json.JSONObject;

/**
 * Stand-in for the PlayHaven ad SDK's request (no registry serves the SDK): sending and
 * cancelling reach no network.
 */
public class PHAPIRequest {
	public interface Delegate {
		void requestSucceeded(PHAPIRequest request, JSONObject response);

		void requestFailed(PHAPIRequest request, Exception e);
	}

	public void send() {
	}

	public void cancel() {
	}
}
