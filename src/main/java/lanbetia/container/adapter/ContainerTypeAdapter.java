/*
 * Shows each plain string in the inherited list as one text row, inflating the shared single-text
 * layout only when no recycled view is passed and finding its TextView through MyBaseAdapter's tag
 * cache.
 */
package lanbetia.container.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lanbetia.container.R;
import lanbetia.container.util.StringUtil;

public class ContainerTypeAdapter extends MyBaseAdapter<String> {

    public ContainerTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public View HasDataView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text_common, parent, false);
        }
        TextView mTvContent = MyBaseAdapter.getAdapterView(convertView, R.id.tv_content);

        String containerType = getData().get(position);
        // The raw entry goes straight to StringUtil.getString, with no null check or clearing step
        // of its own.
        mTvContent.setText(StringUtil.getString(containerType));
        return convertView;
    }
}
