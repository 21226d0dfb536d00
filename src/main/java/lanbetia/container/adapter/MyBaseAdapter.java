/*
 * Holds the list behind the project's ListView-style adapters: getView forwards every row to the
 * subclass's HasDataView, while count and item lookups read the shared mData list. getAdapterView
 * gives subclasses a per-row cache of child views kept in the row's tag, so repeated binds of a
 * recycled row skip findViewById.
 */
package lanbetia.container.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected List<T> mData = new ArrayList<>();
    public int selected = -1;
    protected Context mContext;

    public MyBaseAdapter(Context context) {
        mContext = context;
    }

    /**
     * set data
     *
     * @param data data
     */
    public void setData(List<T> data) {
        // A null list is ignored and the old one kept; otherwise the caller's list is held by
        // reference, and no redraw is triggered here.
        if (data == null) return;
        mData = data;
    }

    /**
     * get data
     *
     * @return data
     */
    public  List<T> getData() {
        return mData;
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return HasDataView(position, convertView, parent);
    }

    /**
     * getView方法
     * @param position position
     * @param convertView View
     * @param parent ViewGroup
     * @return View
     */
    public abstract View HasDataView(int position, View convertView, ViewGroup parent);

    public static <T extends View> T getAdapterView(View view, int id) {
        // The row's tag must hold only this SparseArray, since it is cast without a check; each id
        // is looked up once per row view and then served from the cache.
        SparseArray<View> viewSparseArray = (SparseArray<View>) view.getTag();
        if (viewSparseArray == null) {
            viewSparseArray = new SparseArray<>();
            view.setTag(viewSparseArray);
        }
        View childView = viewSparseArray.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewSparseArray.put(id, childView);
        }
        return (T) childView;
    }
}
