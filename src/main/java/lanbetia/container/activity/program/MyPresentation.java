package lanbetia.container.activity.program;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;

import lanbetia.container.databinding.ViewScreenSaverBinding;
import lanbetia.container.util.LoggerUtil;

/**
 * 双面屏副屏：在第二块屏上播放与主屏相同的节目单。
 */
public class MyPresentation extends Presentation {
    private final Context outerContext;
    private ViewScreenSaver screenSaver;

    public MyPresentation(Context outerContext, Display display) {
        super(outerContext, display);
        this.outerContext = outerContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoggerUtil.e("MyPresentation", "副屏显示节目");
        ViewScreenSaverBinding binding = ViewScreenSaverBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // ViewScreenSaver reads the screen size through an Activity, so it gets the outer one.
        screenSaver = new ViewScreenSaver(outerContext, binding.getRoot());
        screenSaver.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops this copy's timers too, so a cancelled presentation no longer plays or polls.
        screenSaver.hideScreenSaver();
        screenSaver.handler.removeCallbacksAndMessages(null);
    }
}
