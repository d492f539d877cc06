package com.playhaven.src.publishersdk.content;

import android.app.Activity;

import com.playhaven.src.common.PHAPIRequest;

/**
 * Stand-in for the PlayHaven ad SDK's content request (no registry serves the SDK). It reaches no
 * ad network and never displays content, so no delegate is called.
 */
public class PHPublisherContentRequest extends PHAPIRequest {
	public enum PHDismissType {
	}

	public interface ContentDelegate extends PHAPIRequest.Delegate {
		void willGetContent(PHPublisherContentRequest request);

		void willDisplayContent(PHPublisherContentRequest request, PHContent content);

		void didDisplayContent(PHPublisherContentRequest request, PHContent content);

		void didDismissContent(PHPublisherContentRequest request, PHDismissType type);
	}

	public interface FailureDelegate {
		void didFail(PHPublisherContentRequest request, String error);

		void contentDidFail(PHPublisherContentRequest request, Exception e);
	}

	public ContentDelegate content_delegate;
	public FailureDelegate failure_delegate;

	public PHPublisherContentRequest(Activity activity, String placement) {
	}
}
