/*
 * Lists two app stores with integer codes; getCurrent returns the first one whose code is 0, which
 * is GOOGLE_PLAY.
 */
package com.mivorio.dev25188.app24854;

public enum MarketStore {
	GOOGLE_PLAY(0),
	AMAZON_APP_STORE(1);

	private final int code;

	MarketStore(int typeCode) {
		code = typeCode;
	}

	public static MarketStore getCurrent() {
		return GOOGLE_PLAY.code == 0 ? GOOGLE_PLAY : (AMAZON_APP_STORE.code == 0 ? AMAZON_APP_STORE : GOOGLE_PLAY);
	}
}
