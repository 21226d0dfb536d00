/*
 * Shows each Building in the inherited list as one text row with its name from
 * StringUtil.getString; a row is inflated only when no recycled view is passed, and its TextView
 * comes from MyBaseAdapter's tag cache.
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

public class BuildingAdapter extends MyBaseAdapter<Building> {

    public BuildingAdapter(Context context) {
        super(context);
    }

    @Override
    public View HasDataView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text_common, parent, false);
        }
        TextView mTvContent = MyBaseAdapter.getAdapterView(convertView, R.id.tv_content);

        Building building = getData().get(position);
        // Cleared first so a recycled row shows nothing, rather than the last item's name, when
        // this entry is null.
        mTvContent.setText("");
        if (building != null) {
            mTvContent.setText(StringUtil.getString(building.getName()));
        }
        return convertView;
    }
}
