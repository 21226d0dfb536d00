/*
 * Lays out up to five weather tiles in a RecyclerView from a list of strings given through
 * setData. Tiles 0 to 4 show entries 0 to 4 as text with a fixed icon and, except tile 2, a
 * trailing icon, while entry 5 is never shown and only selects the icon for tile 0. Every size
 * scales from the component's width over a base of 500, and text and icons take the component's
 * font color. Until the list holds six entries no tiles are reported.
 */
package lanbetia.container.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lanbetia.container.R;
import lanbetia.container.entity.NewProgramBean;

public class WeatherAdapter0 extends RecyclerView.Adapter<WeatherAdapter0.ViewHolder> {
    List<String> data = new ArrayList<>();
    private Context context;

    /**
     * The components object supplies both the width used for scaling and the font color, and it is
     * read on every bind, so it must be non-null before the first bind.
     */
    public WeatherAdapter0(Context context, NewProgramBean.components components) {
        this.context = context;
        this.components = components;
    }

    /**
     * A null list keeps the current data but still redraws; a non-null list is held by reference.
     */
    public void setData(List<String> data) {
        if (data != null) {
            this.data = data;
        }
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.weather_item0, parent, false);

        return new ViewHolder(view);
    }


    private NewProgramBean.components components;

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Scale factor against a 500-wide base: a width of 250 gives b = 0.5, so the tile is 50 by
        // 40, the main icon 11, the trailing icon 7 after truncating 7.5, and the text size 12.
        float b = components.getWidth() / 500f;
        layoutParams.width = (int) (100 * b);
        layoutParams.height = (int) (80 * b);

        ViewGroup.LayoutParams layoutParams2 = holder.img_logo.getLayoutParams();
        layoutParams2.width = layoutParams2.height = (int) (22 * b);

        ViewGroup.LayoutParams layoutParams3 = holder.img_after.getLayoutParams();
        // Tiles 3 and 4 keep this square trailing size; tiles 0 and 1 narrow its width below, and
        // tile 2 hides the view.
        int a = (int) (15 * b);
        layoutParams3.height = a;
        layoutParams3.width = a;

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // configured font color must be a valid color string such as #RRGGBB.
        String fontColor = components.getConfig().getFontColor();
        holder.tv_num0.setTextColor(Color.parseColor(fontColor));
        holder.tv_num0.setTextSize((int) (24 * b));
        holder.tv_num0.setText(data.get(position));
        // Only the red, green and blue channels feed the icon filters below, so every icon tint is
        // fully opaque whatever the font color's alpha.
        int i = Color.parseColor(fontColor);
        int red = Color.red(i);
        int green = Color.green(i);
        int blue = Color.blue(i);
        int alpha = Color.alpha(i);
        if (position == 0) {

            // This is the same LayoutParams object set above, so the trailing icon width becomes
            // 10 times b while its height stays at a.
            ViewGroup.LayoutParams layoutParam = holder.img_after.getLayoutParams();
            layoutParam.height = a;
            layoutParam.width = (int) (10 * b);

            // Entry 5 only selects this icon, which is why getItemCount needs six entries.
            String s = data.get(5);
            // Keywords are tested in this order, so text holding more than one gets the icon of
            // the first match.
            if (s.contains("晴")) {
                Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), R.drawable.weather_sum);
                holder.img_logo.setImageBitmap(decodeResource);
                holder.img_logo.setColorFilter(Color.argb(0xff, red, green, blue));
            } else if (s.contains("阴")) {
                Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), R.drawable.weather_yin);
                holder.img_logo.setImageBitmap(decodeResource);
                holder.img_logo.setColorFilter(Color.argb(0xff, red, green, blue));
            } else if (s.contains("云")) {
                Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), R.drawable.weather_cloud);
                holder.img_logo.setImageBitmap(decodeResource);
                holder.img_logo.setColorFilter(Color.argb(0xff, red, green, blue));
            } else if (s.contains("雨")) {
                Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), R.drawable.weather_rian);
                holder.img_logo.setImageBitmap(decodeResource);
                holder.img_logo.setColorFilter(Color.argb(0xff, red, green, blue));
            } else if (s.contains("雪")) {
                Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), R.drawable.weather_snow);
                holder.img_logo.setImageBitmap(decodeResource);
                holder.img_logo.setColorFilter(Color.argb(0xff, red, green, blue));
            } else {
                // Text with none of the keywords falls back to the same icon as the first branch.
                Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), R.drawable.weather_sum);
                holder.img_logo.setImageBitmap(decodeResource);
                holder.img_logo.setColorFilter(Color.argb(0xff, red, green, blue));
            }

            Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), R.drawable.weather_after_weather);
            holder.img_after.setImageBitmap(decodeResource);
            holder.img_after.setColorFilter(Color.argb(0xff, red, green, blue));
            // Visibility is set in each branch because holders are recycled and tile 2 hides this
            // view.
            holder.img_after.setVisibility(View.VISIBLE);

        } else if (position == 1) {

            ViewGroup.LayoutParams layoutParam = holder.img_after.getLayoutParams();
            layoutParam.height = a;
            layoutParam.width = (int) (12 * b);

            Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), R.drawable.weather_humidity);
            holder.img_logo.setImageBitmap(decodeResource);
            holder.img_logo.setColorFilter(Color.argb(0xff, red, green, blue));

            Bitmap after = BitmapFactory.decodeResource(context.getResources(), R.drawable.weather_after_hum);
            holder.img_after.setImageBitmap(after);
            holder.img_after.setColorFilter(Color.argb(0xff, red, green, blue));
            holder.img_after.setVisibility(View.VISIBLE);

        } else if (position == 2) {


            Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), R.drawable.weather_fen);
            holder.img_logo.setImageBitmap(decodeResource);
            holder.img_logo.setColorFilter(Color.argb(0xff, red, green, blue));
            holder.img_after.setVisibility(View.GONE);

            // When the entry holds the separator character, only the text before its first
            // occurrence is shown, so "3转4" shows "3".
            if (data.get(position).contains("转")) {
                String[] split = data.get(position).split("转");
                holder.tv_num0.setText(split[0]);
            }

        } else if (position == 3) {
            Bitmap aqi = BitmapFactory.decodeResource(context.getResources(), R.drawable.weather_aqi);
            Bitmap aqi_after = BitmapFactory.decodeResource(context.getResources(), R.drawable.weather_after_aqi);
            holder.img_logo.setImageBitmap(aqi);
            holder.img_logo.setColorFilter(Color.argb(0xff, red, green, blue));

            holder.img_after.setImageBitmap(aqi_after);
            holder.img_after.setColorFilter(Color.argb(0xff, red, green, blue));
            holder.img_after.setVisibility(View.VISIBLE);

        } else if (position == 4) {
            Bitmap pm25 = BitmapFactory.decodeResource(context.getResources(), R.drawable.weather_pm25);
            Bitmap pm25_after = BitmapFactory.decodeResource(context.getResources(), R.drawable.weather_after_pm25);
            holder.img_logo.setImageBitmap(pm25);
            holder.img_logo.setColorFilter(Color.argb(0xff, red, green, blue));

            holder.img_after.setImageBitmap(pm25_after);
            holder.img_after.setColorFilter(Color.argb(0xff, red, green, blue));
            holder.img_after.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // At least six entries are needed because tile 0 reads entry 5; with six or more, exactly
        // five tiles are shown and later entries are ignored.
        return data.size() < 6 ? 0 : 5;
    }


    /**
     * Holds the three views each tile binds: the main icon, the value text and the trailing icon.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_logo;
        TextView tv_num0;
        ImageView img_after;

        public ViewHolder(View view) {
            super(view);
            img_logo = view.findViewById(R.id.img_logo);
            tv_num0 = view.findViewById(R.id.tv_num0);
            img_after = view.findViewById(R.id.img_after);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String data);
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
