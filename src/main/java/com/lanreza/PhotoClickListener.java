package com.lanreza;

/**
 * Told when a thumbnail is tapped, with its adapter position.
 */
public interface PhotoClickListener {

	void openContent(int position);
}
