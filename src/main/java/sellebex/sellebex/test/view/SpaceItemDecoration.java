/*
 * Gives every RecyclerView item a right gap from R.dimen.x15 and equal top and bottom gaps from
 * R.dimen.y3; the left offset stays at the zero set by super.getItemOffsets.
 */
package sellebex.sellebex.test.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import sellebex.sellebex.R;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
    private Context mContext;
    public SpaceItemDecoration(Context context) {
        this.mContext = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getDimension returns pixels as a float, which the cast truncates, and it is read again
        // for each item.
        outRect.right = (int) mContext.getResources().getDimension(R.dimen.x15);
        outRect.top = (int) mContext.getResources().getDimension(R.dimen.y3);
        outRect.bottom = (int) mContext.getResources().getDimension(R.dimen.y3);
    }
}
