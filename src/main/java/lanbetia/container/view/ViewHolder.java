/*
 * Plain RecyclerView holder that only wraps the item view it is given.
 */
package lanbetia.container.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
