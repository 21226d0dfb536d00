/*
 * Floating panel listing the apps from AppData in a single-column vertical grid; tapping an entry
 * launches that app through AppUtil.startApp, and the back view swaps this panel for the menu via
 * QMWindowManager.showMenu. The constructor inflates, fills and wires the view in that order,
 * because setData reads the inflated layout and setListener needs the adapter that setData
 * creates.
 */
package lanbetia.container.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lanbetia.container.R;
import lanbetia.container.data.AppData;
import lanbetia.container.service.ContainerService;
import lanbetia.container.util.AppUtil;

/**
 * @Description: 选择应用列表View
 */
public class AppListView extends RelativeLayout {
    View layout;
    View back;
    Context context;
    RecyclerView appList;
    AppListAdapter appListAdapter;
    /**
     * Static copies of the layout's declared width and height, written in setData; QMWindowManager
     * reads them to size the window, so they hold values only after a view has been constructed.
     */
    public static int viewWidth;
    public static int viewHeight;

    public AppListView(Context context) {
        super(context);
        this.context = context;
        initView();
        setData();
        setListener();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_app_list, this);
        layout = findViewById(R.id.layout);
        back = findViewById(R.id.back);
        appList = findViewById(R.id.app_list);
    }

    private void setData() {
        viewWidth = layout.getLayoutParams().width;
        viewHeight = layout.getLayoutParams().height;
        appList.setLayoutManager(new GridLayoutManager(context, 1, LinearLayoutManager.VERTICAL, false));
        appListAdapter = new AppListAdapter(context);
        appListAdapter.setData(AppData.getAppList());
        appList.setAdapter(appListAdapter);
    }

    private void setListener() {
        back.setOnClickListener(v -> {
            QMWindowManager.showMenu();
        });
        appListAdapter.setOnItemClickListener(packageName -> {
            AppUtil.startApp(context, packageName);
        });
    }

    /**
     * Every touch reaching this view resets the ContainerService timers before normal handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ContainerService.initFirstTime();
        ContainerService.initTempTime();
        return super.onTouchEvent(event);
    }

}
