package com.cydator.sdk;

/**
 * Told when the game may show its own exit confirmation.
 */
public interface SuperSYExitListener {

	void onGameExit();
}
