package com.lanreza;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the items of a grid by the given number of dp. Each item gets half of it on every side,
 * so neighbours are the whole spacing apart.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

	private final int halfSpacing;

	public SpacingDecoration(final Context context, final float spacingDp) {
		final float pixels = spacingDp * context.getResources().getDisplayMetrics().density;
		halfSpacing = Math.round(pixels / 2);
	}

	@Override
	public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
	                           final RecyclerView.State state) {
		outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
	}
}
