package com.cyveno.photoalbums;

/**
 * What FacebookPostActivity posts once the session may publish.
 */
enum FacebookPendingAction {
	NONE, POST_PHOTO, POST_STATUS_UPDATE
}
