/*
 * Builds and refreshes a screen-saver overlay made of a clock and a weather strip, each placed at
 * pixel offsets inside the binding's views. initTime stores the clock component, shows one of five
 * prebuilt clock layouts through showTimeStyle, and posts message 136 to the inherited handler.
 * chooseTime then fills that same layout with the current time, weekday and date. initWeather adds
 * a horizontal RecyclerView whose adapter starts with six blank cells; getWeather fetches the data
 * through Retrofit, replaces those cells and posts message 138 one hour later, whether or not the
 * call succeeded. The style number from the component config is the shared key, so showTimeStyle
 * and chooseTime must be given the same value.
 */
package lanbetia.container.activity.program;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.List;
import lanbetia.container.activity.ViewBase;
import lanbetia.container.adapter.WeatherAdapter0;
import lanbetia.container.adapter.WeatherAdapter1;
import lanbetia.container.data.DeviceData;
import lanbetia.container.databinding.ViewScreenSaverBinding;
import lanbetia.container.entity.NewProgramBean;
import lanbetia.container.entity.Resp;
import lanbetia.container.entity.WeatherBean;
import lanbetia.container.http.retrofit.RetrofitUtil;
import lanbetia.container.listener.QueryFinishListener;
import lanbetia.container.listener.QueryPreparedListener;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.StringUtil;
import lanbetia.container.util.TimeUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * View, context, binding and handler all come from ViewBase; this class only lays out components
 * and feeds them data.
 */
public class ViewScreenSaver extends ViewBase<ViewScreenSaverBinding> {
    /**
     * Holds the last clock component passed to initTime, so its config stays available after
     * setup.
     */
    NewProgramBean.components timeComponents0;
    /**
     * Created only when initWeather runs with zIndex 0; otherwise it stays null.
     */
    private RecyclerView recycle_weather0;
    /**
     * At most one of the two adapters is set for a given weather component: this one for style 0,
     * weatherAdapter00 for any other style. getWeather checks each for null to find which one is
     * live.
     */
    private WeatherAdapter0 weatherAdapter0;
    private WeatherAdapter1 weatherAdapter00;

    /**
     * Skips the whole weather setup when the configured city name is empty and the device has no
     * city, so no view is added and no request is made. Otherwise the configured city takes
     * priority over the device city.
     */
    public void initWeather(NewProgramBean.components components, int zIndex) {
        if (components.getConfig().getCityName().isEmpty()
            && DeviceData.getDevice().getCity() == null) {
            return;
        }
        // Size and margins come straight from the component, so offsetX and offsetY act as left
        // and top positions within the RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            components.getWidth(),
            components.getHeight());
        layoutParams.setMargins(components.getOffsetX(), components.getOffsetY(), 0, 0);
        // Six empty strings match the six values getWeather later supplies (temperature, humidity,
        // wind power, AQI, PM, weather). The adapter therefore has cells to draw before the first
        // response arrives.
        List<String> param = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            param.add("");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Only zIndex 0 builds a RecyclerView and adapter. For any other value the request in the
        // next block still runs, but neither adapter may exist to receive its result.
        if (zIndex == 0) {
            recycle_weather0 = new RecyclerView(context);
            binding.relativeLayoutMax.addView(recycle_weather0, layoutParams);
            // The background is applied only for a non-empty color string; Color.parseColor throws
            // on text it cannot parse.
            if (components.getConfig().getBackgroundColor() != null && !components.getConfig().getBackgroundColor().isEmpty())
                recycle_weather0.setBackgroundColor(Color.parseColor(components.getConfig().getBackgroundColor()));
            recycle_weather0.setLayoutManager(layoutManager);
            // Reads back the params attached by addView and sets width and height on them again,
            // so the RecyclerView keeps the component's exact size.
            ViewGroup.LayoutParams weatherLayoutParams = recycle_weather0.getLayoutParams();
            weatherLayoutParams.height = components.getHeight();
            weatherLayoutParams.width = components.getWidth();
            recycle_weather0.setLayoutParams(weatherLayoutParams);
            // Style 0 selects WeatherAdapter0; every other style value, not just 1, selects
            // WeatherAdapter1.
            if (components.getConfig().getStyle() == 0) {
                weatherAdapter0 = new WeatherAdapter0(context, components);
                weatherAdapter0.setData(param);
                recycle_weather0.setAdapter(weatherAdapter0);
            } else {
                weatherAdapter00 = new WeatherAdapter1(context, components);
                weatherAdapter00.setData(param);
                recycle_weather0.setAdapter(weatherAdapter00);
            }
        }
        if (!components.getConfig().getCityName().isEmpty())
            getWeather(components.getConfig().getCityName(), null, null);
        else
            getWeather(DeviceData.getDevice().getCity(), null, null);
    }

    /**
     * The order matters: the layout is styled and made visible before message 136 is posted to the
     * handler 10 ms later.
     */
    public void initTime(NewProgramBean.components components, int zIndex) {
        timeComponents0 = components;
        showTimeStyle(components);
        handler.sendEmptyMessageDelayed(136, 10);
    }

    /**
     * Hides all five clock layouts first, so exactly one is visible afterwards. A style outside
     * 0–4 leaves every clock layout hidden.
     */
    public void showTimeStyle(NewProgramBean.components components) {
        int showStyle = components.getConfig().getStyle();
        int offsetX = components.getOffsetX();
        int offsetY = components.getOffsetY();
        binding.layoutTime0.getRoot().setVisibility(View.INVISIBLE);
        binding.layoutTime1.getRoot().setVisibility(View.INVISIBLE);
        binding.layoutTime2.getRoot().setVisibility(View.INVISIBLE);
        binding.layoutTime3.getRoot().setVisibility(View.INVISIBLE);
        binding.layoutTime4.getRoot().setVisibility(View.INVISIBLE);
        // Text sizes are scaled against a 320-pixel-wide design. For example, a width of 640 gives
        // multi 2.0, and style 0 text becomes 48. A width of 400 gives 1.25, and the 14-unit sizes
        // become (int) 17.5 = 17, because the cast truncates.
        float multi = (float) components.getWidth() / 320;
        // 设置字体颜色
        String fontColor = components.getConfig().getFontColor();
        // Each branch first sizes the existing params and then replaces them with new
        // RelativeLayout params that also carry the offsets. The second setLayoutParams call is
        // the one that positions the layout.
        if (showStyle == 0) {
            ViewGroup.LayoutParams layoutTimeParams = binding.layoutTime0.getRoot().getLayoutParams();
            layoutTimeParams.height = components.getHeight();
            layoutTimeParams.width = components.getWidth();
            if (components.getConfig().getBackgroundColor() != null && !components.getConfig().getBackgroundColor().isEmpty())
                binding.layoutTime0.getRoot().setBackgroundColor(Color.parseColor(components.getConfig().getBackgroundColor()));
            binding.layoutTime0.getRoot().setLayoutParams(layoutTimeParams);
            // The font color is parsed on every call with no empty check, unlike the background
            // color above, so the config must supply a string that Color.parseColor accepts.
            binding.layoutTime0.tvTime0.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime0.tvWeek0.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime0.tvDay0.setTextColor(Color.parseColor(fontColor));
            // TextView.setTextSize(float) takes scaled pixels (sp), so the computed number is an
            // sp value, not raw pixels.
            binding.layoutTime0.tvTime0.setTextSize((int) (24 * multi));
            binding.layoutTime0.tvWeek0.setTextSize((int) (24 * multi));
            binding.layoutTime0.tvDay0.setTextSize((int) (24 * multi));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(components.getWidth(),
                components.getHeight());
            layoutParams.setMargins(offsetX, offsetY, 0, 0);
            binding.layoutTime0.getRoot().setLayoutParams(layoutParams);
            binding.layoutTime0.getRoot().setVisibility(View.VISIBLE);
        } else if (showStyle == 1) {
            ViewGroup.LayoutParams layoutTimeParams = binding.layoutTime1.getRoot().getLayoutParams();
            layoutTimeParams.height = components.getHeight();
            layoutTimeParams.width = components.getWidth();
            if (components.getConfig().getBackgroundColor() != null && !components.getConfig().getBackgroundColor().isEmpty())
                binding.layoutTime1.getRoot().setBackgroundColor(Color.parseColor(components.getConfig().getBackgroundColor()));
            binding.layoutTime1.getRoot().setLayoutParams(layoutTimeParams);
            binding.layoutTime1.tvTime1.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime1.tvWeek1.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime1.tvDay1.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime1.tvTime1.setTextSize((int) (24 * multi));
            binding.layoutTime1.tvWeek1.setTextSize((int) (24 * multi));
            binding.layoutTime1.tvDay1.setTextSize((int) (24 * multi));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(components.getWidth(),
                components.getHeight());
            layoutParams.setMargins(offsetX, offsetY, 0, 0);
            binding.layoutTime1.getRoot().setLayoutParams(layoutParams);
            binding.layoutTime1.getRoot().setVisibility(View.VISIBLE);
        } else if (showStyle == 2) {
            ViewGroup.LayoutParams layoutTimeParams = binding.layoutTime2.getRoot().getLayoutParams();
            layoutTimeParams.height = components.getHeight();
            layoutTimeParams.width = components.getWidth();
            binding.layoutTime2.getRoot().setLayoutParams(layoutTimeParams);
            if (components.getConfig().getBackgroundColor() != null && !components.getConfig().getBackgroundColor().isEmpty())
                binding.layoutTime2.getRoot().setBackgroundColor(Color.parseColor(components.getConfig().getBackgroundColor()));
            binding.layoutTime2.tvTime2.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime2.tvWeek2.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime2.tvDay2.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime2.tvTime2.setTextSize((int) (24 * multi));
            // Style 2 sets the weekday and date smaller than the time: 18 against 24 before
            // scaling.
            binding.layoutTime2.tvWeek2.setTextSize((int) (18 * multi));
            binding.layoutTime2.tvDay2.setTextSize((int) (18 * multi));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(components.getWidth(),
                components.getHeight());
            layoutParams.setMargins(offsetX, offsetY, 0, 0);
            binding.layoutTime2.getRoot().setLayoutParams(layoutParams);
            binding.layoutTime2.getRoot().setVisibility(View.VISIBLE);
        } else if (showStyle == 3) {
            ViewGroup.LayoutParams layoutTimeParams = binding.layoutTime3.getRoot().getLayoutParams();
            layoutTimeParams.height = components.getHeight();
            layoutTimeParams.width = components.getWidth();
            binding.layoutTime3.getRoot().setLayoutParams(layoutTimeParams);
            if (components.getConfig().getBackgroundColor() != null && !components.getConfig().getBackgroundColor().isEmpty())
                binding.layoutTime3.getRoot().setBackgroundColor(Color.parseColor(components.getConfig().getBackgroundColor()));
            binding.layoutTime3.tvTime3.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime3.tvWeek3.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime3.tvDay3.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime3.tvTime3.setTextSize((int) (24 * multi));
            // Style 3 uses 14 for the weekday and date, against 24 for the time.
            binding.layoutTime3.tvWeek3.setTextSize((int) (14 * multi));
            binding.layoutTime3.tvDay3.setTextSize((int) (14 * multi));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(components.getWidth(),
                components.getHeight());
            layoutParams.setMargins(offsetX, offsetY, 0, 0);
            binding.layoutTime3.getRoot().setLayoutParams(layoutParams);
            binding.layoutTime3.getRoot().setVisibility(View.VISIBLE);
        } else if (showStyle == 4) {
            ViewGroup.LayoutParams layoutTimeParams = binding.layoutTime4.getRoot().getLayoutParams();
            layoutTimeParams.height = components.getHeight();
            layoutTimeParams.width = components.getWidth();
            if (components.getConfig().getBackgroundColor() != null && !components.getConfig().getBackgroundColor().isEmpty())
                binding.layoutTime4.getRoot().setBackgroundColor(Color.parseColor(components.getConfig().getBackgroundColor()));
            binding.layoutTime4.getRoot().setLayoutParams(layoutTimeParams);
            binding.layoutTime4.tvTime4.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime4.tvWeek4.setTextColor(Color.parseColor(fontColor));
            binding.layoutTime4.tvDay4.setTextColor(Color.parseColor(fontColor));
            // Style 4 has the largest time text, 36 before scaling, with 14 for the other two
            // fields.
            binding.layoutTime4.tvTime4.setTextSize((int) (36 * multi));
            binding.layoutTime4.tvWeek4.setTextSize((int) (14 * multi));
            binding.layoutTime4.tvDay4.setTextSize((int) (14 * multi));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(components.getWidth(),
                components.getHeight());
            layoutParams.setMargins(offsetX, offsetY, 0, 0);
            binding.layoutTime4.getRoot().setLayoutParams(layoutParams);
            binding.layoutTime4.getRoot().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the clock once, so the time, weekday and date all come from the same instant. The
     * weekday is derived from the formatted date string, not from the timestamp. A style outside
     * 0–4 updates nothing.
     */
    public void chooseTime(int showStyle) {
        long currentTimeStamp = System.currentTimeMillis();
        String currentDate = TimeUtil.stampToDate(currentTimeStamp);
        String currentTime = TimeUtil.stampTotime(currentTimeStamp);
        String week = TimeUtil.getWeek2(currentDate);
        if (showStyle == 0) {
            binding.layoutTime0.tvTime0.setText(currentTime);
            binding.layoutTime0.tvWeek0.setText(week);
            binding.layoutTime0.tvDay0.setText(currentDate);
        } else if (showStyle == 1) {
            binding.layoutTime1.tvTime1.setText(currentTime);
            binding.layoutTime1.tvWeek1.setText(week);
            binding.layoutTime1.tvDay1.setText(currentDate);
        } else if (showStyle == 2) {
            binding.layoutTime2.tvTime2.setText(currentTime);
            binding.layoutTime2.tvWeek2.setText(week);
            binding.layoutTime2.tvDay2.setText(currentDate);
        } else if (showStyle == 3) {
            binding.layoutTime3.tvTime3.setText(currentTime);
            binding.layoutTime3.tvWeek3.setText(week);
            binding.layoutTime3.tvDay3.setText(currentDate);
        } else if (showStyle == 4) {
            binding.layoutTime4.tvTime4.setText(currentTime);
            binding.layoutTime4.tvWeek4.setText(week);
            binding.layoutTime4.tvDay4.setText(currentDate);
        }
    }

    /**
     * 查询天气
     */
    public void getWeather(String param, QueryPreparedListener qzListener, QueryFinishListener qfListener) {
        // onPrepared runs synchronously, before the request is queued. onFinish runs later, from
        // one of the Retrofit callbacks.
        if (qzListener != null) qzListener.onPrepared();
        RetrofitUtil.getBaseService().getWeather(param).enqueue(new retrofit2.Callback<Resp>() {
            // On success, the response data is converted back to JSON and then parsed into a
            // WeatherBean. This turns the generic data object in Resp into the typed bean.
            @Override
            public void onResponse(Call<Resp> call, Response<Resp> response) {
                // Any failure here, such as a null body or a missing field, is caught and logged.
                // The hourly reschedule below still runs.
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body().getData());
                    WeatherBean weatherBean = gson.fromJson(json, new TypeToken<WeatherBean>() {
                    }.getType());
                    if (weatherAdapter0 != null) {
                        List<String> items = new ArrayList<>();
                        items.add(weatherBean.getTemperatureNow() + "");
                        // Drops the last character of the humidity string, so "45%" becomes "45".
                        // An empty humidity string makes substring throw, which lands in the catch
                        // below.
                        items.add(weatherBean.getHumidity().substring(0, weatherBean.getHumidity().length() - 1));
                        items.add(weatherBean.getWindPower());
                        items.add(weatherBean.getAqi() + "");
                        items.add(weatherBean.getPm() + "");
                        items.add(weatherBean.getWeather());
                        weatherAdapter0.setData(items);
                    }
                    // Builds the same six values in the same order as above, so both adapter types
                    // get identical data.
                    if (weatherAdapter00 != null) {
                        List<String> items = new ArrayList<>();
                        items.add(weatherBean.getTemperatureNow() + "");
                        items.add(weatherBean.getHumidity().substring(0, weatherBean.getHumidity().length() - 1));
                        items.add(weatherBean.getWindPower());
                        items.add(weatherBean.getAqi() + "");
                        items.add(weatherBean.getPm() + "");
                        items.add(weatherBean.getWeather());
                        weatherAdapter00.setData(items);
                    }
                } catch (Throwable e) {
                    LoggerUtil.e("getWeather()", StringUtil.getThrowableStr(e));
                }
                // 1小时请求一次
                handler.sendEmptyMessageDelayed(138, 1000 * 60 * 60);
                if (qfListener != null) qfListener.onFinish();
            }

            @Override
            public void onFailure(Call<Resp> call, Throwable t) {
                LoggerUtil.e("getWeather()", StringUtil.getThrowableStr(t));
                if (qfListener != null) qfListener.onFinish();
                // 1小时请求一次
                handler.sendEmptyMessageDelayed(138, 1000 * 60 * 60);
            }
        });
    }

    /**
     * Registers no listeners.
     */
    @Override
    protected void setListener() {

    }

    /**
     * Adds no overrides, so it behaves exactly like the default WebViewClient.
     */
    class MyWebViewClient extends WebViewClient {
    }

    /**
     * Clears both the background color and the bitmap of backgroundImage, leaving it transparent
     * and empty. Any exception is logged by its message and not rethrown.
     */
    public void changeOldBackground() {
        try {
            binding.backgroundImage.setBackgroundColor(Color.TRANSPARENT);
            binding.backgroundImage.setImageBitmap(null);
        } catch (Exception e) {
            LoggerUtil.e("修改成默认背景图", e.getMessage());
        }
    }

    /**
     * TranslateAnimation takes deltas relative to the view's current position, in the order fromX,
     * toX, fromY, toY, so x→newX and y→newY move over 1000 ms. Without fillAfter, the view returns
     * to its layout position when the animation ends.
     */
    public void imgAnimation(View view, int x, int newX, int y, int newY) {
        Animation animation = new TranslateAnimation(x, newX, y, newY);
        animation.setDuration(1000);
        view.startAnimation(animation);
    }
}
