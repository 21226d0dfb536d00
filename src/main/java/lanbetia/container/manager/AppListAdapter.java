/*
 * Binds a list of App entries to rows of the item_app_list layout, one row per entry. setData
 * swaps in the caller's list, onCreateViewHolder inflates each row through data binding, and
 * onBindViewHolder fills the icon and the two names and installs a click handler. A row click
 * first resets the ContainerService timers and then hands the row's package name to the registered
 * OnItemClickListener.
 */
package lanbetia.container.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import lanbetia.container.R;
import lanbetia.container.app.Constant;
import lanbetia.container.databinding.ItemAppListBinding;
import lanbetia.container.entity.App;
import lanbetia.container.service.ContainerService;
import lanbetia.container.util.BitmapUtil;
import lanbetia.container.util.FileUtil;
import lanbetia.container.util.StringUtil;
import lanbetia.container.view.ViewHolder;

/**
 * @Description: 选择应用列表适配器
 */
public class AppListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    private OnItemClickListener listener;
    /**
     * Starts empty so getItemCount returns 0 before setData; setData stores the caller's list
     * reference itself.
     */
    private List<App> data = new ArrayList<>();

    public AppListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置列表数据
     */
    public void setData(List<App> data) {
        // A null argument leaves the current list in place, so data is never null.
        if (data == null) {
            return;
        }
        this.data = data;
    }

    /**
     * 获取列表数据
     */
    public List<App> getData() {
        return data;
    }

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context)
                , R.layout.item_app_list, viewGroup, false);
        ViewHolder holder = new ViewHolder(binding.getRoot());
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // The binding was attached by DataBindingUtil.inflate in onCreateViewHolder, so it is
        // recovered from the row view; a null entry or null binding leaves the row as it was.
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        App app = data.get(i);
        if (app != null && binding != null) {
            String packageName = StringUtil.getString(app.getPackageName());
            String nameCn = StringUtil.getString(app.getName());
            String nameEn = StringUtil.getString(app.getNameEn());
            String logo = StringUtil.getString(app.getLogo());
            // getServerAndPath splits the logo string into an array whose elements 0 and 1 go to
            // BitmapUtil.loadImage, with Constant.CACHE_PATH, the icon view, all corners rounded
            // and a size from dimens_50.
            String[] processLogo = FileUtil.getServerAndPath(logo);
            BitmapUtil.loadImage(processLogo[0], Constant.CACHE_PATH, processLogo[1], ((ItemAppListBinding) binding).icon
                    , RoundedCornersTransformation.CornerType.ALL
                    , context.getResources().getDimensionPixelSize(R.dimen.dimens_50));
            ((ItemAppListBinding) binding).nameCn.setText(nameCn);
            ((ItemAppListBinding) binding).nameEn.setText(nameEn);
            // The lambda captures this bind's packageName, so each rebind replaces the handler;
            // with no listener set, a click only resets the timers.
            binding.getRoot().setOnClickListener(view -> {
                ContainerService.initFirstTime();
                ContainerService.initTempTime();
                if (listener != null) {
                    listener.onItemClick(packageName);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(String packageName);
    }
}
