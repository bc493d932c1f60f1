/*
 * Item decoration that pads every side of each cell by half the spacing.
 */
package com.GalroVan.pihandro;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Gives each cell of a grid the same spacing, given in dp, split between its sides. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

  private final int halfSpacing;

  public GridSpacingDecoration(Context context, int spacingDp) {
    // dp become pixels, then halve: 8 dp at density 2.0 gives 16 px and 8 px per side, so
    // neighbouring cells sit 16 px apart while the grid's outer edge gets only 8 px.
    halfSpacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density / 2);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                             RecyclerView.State state) {
    outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
  }
}
