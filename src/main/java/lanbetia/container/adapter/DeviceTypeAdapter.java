/*
 * Shows each Dict in the inherited list as one text row labelled with its dict value, reusing
 * recycled rows and MyBaseAdapter's tag cache to find the TextView.
 */
package lanbetia.container.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lanbetia.container.R;
import lanbetia.container.entity.Dict;
import lanbetia.container.util.StringUtil;

public class DeviceTypeAdapter extends MyBaseAdapter<Dict> {

    public DeviceTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public View HasDataView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text_common, parent, false);
        }
        TextView mTvContent = MyBaseAdapter.getAdapterView(convertView, R.id.tv_content);

        Dict deviceType = getData().get(position);
        // Text is written only for a non-null entry; a null one leaves the TextView as the reused
        // row last set it.
        if (deviceType != null) {
            mTvContent.setText(StringUtil.getString(deviceType.getDictValue()));
        }
        return convertView;
    }
}
