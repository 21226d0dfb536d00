/*
 * Shows each Building.Floor in the inherited list as one text row with its name from
 * StringUtil.getString, reusing recycled rows and MyBaseAdapter's tag cache to find the TextView.
 */
package lanbetia.container.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lanbetia.container.R;
import lanbetia.container.entity.Building;
import lanbetia.container.util.StringUtil;

public class FloorAdapter extends MyBaseAdapter<Building.Floor> {

    public FloorAdapter(Context context) {
        super(context);
    }

    @Override
    public View HasDataView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text_common, parent, false);
        }
        TextView mTvContent = MyBaseAdapter.getAdapterView(convertView, R.id.tv_content);

        Building.Floor floor = getData().get(position);
        // Cleared first so a reused row is blank, rather than showing an earlier floor, when this
        // entry is null.
        mTvContent.setText("");
        if (floor != null) {
            mTvContent.setText(StringUtil.getString(floor.getName()));
        }
        return convertView;
    }
}
