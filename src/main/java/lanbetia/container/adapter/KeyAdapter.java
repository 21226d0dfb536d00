/*
 * Drives an on-screen keypad in a RecyclerView: each fixed label becomes a button, a click passes
 * that label to the registered OnitemClick, and gaining or losing focus swaps the button
 * background. Calling setSelected(140) makes the next full rebind give focus to the first key, and
 * only once, because that bind resets the flag.
 */
package lanbetia.container.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import lanbetia.container.R;

public class KeyAdapter extends RecyclerView.Adapter<KeyAdapter.ViewHolder> {
    /**
     * Ten digits followed by four command labels; the position in this array is both the item
     * index and the value sent on click.
     */
    String keylist[] = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "删除", "清空", "取消", "确定"};

    private Context context;

    public KeyAdapter(Context context) {
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.key_item, parent, false);
        return new ViewHolder(view);
    }

    public void setData(String data) {

    }

    /**
     * Set this before any key can be clicked, because the click handler calls it without checking
     * for null.
     */
    public void setOnitemClickLintener(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    private OnitemClick onitemClick;


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.bt.setText(keylist[position]);
        holder.bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the label rather than the position, so tapping position 4 delivers "5".
                onitemClick.onItemClick(keylist[position]);
            }
        });

        // On a bind with selected at 140, position 0 requests focus and sets selected to 0, so
        // later binds skip this step until setSelected(140) is called again.
        if (selected == 140) {
            if (position == 0) {
                holder.bt.requestFocus();
                selected = position;
            }
        }

        holder.bt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.bt.setBackgroundResource(R.drawable.shape_key2);
                } else {//没有获取焦点时
                    holder.bt.setBackgroundResource(R.drawable.bt_keyboard);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return keylist.length;
    }

    public interface OnitemClick {
        void onItemClick(String key);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private Button bt;

        public ViewHolder(View view) {
            super(view);
            bt = view.findViewById(R.id.bt);
        }
    }

    public void resetSelected() {
        selected = 0;
    }

    private int selected = 0;

    /**
     * Rebinds every key so onBindViewHolder sees the new value.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }
}
