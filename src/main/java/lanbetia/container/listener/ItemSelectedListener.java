/*
 * No-op spinner selection listener; both callbacks are empty, so a subclass overrides only the one
 * it needs.
 */
package lanbetia.container.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * @Description: Spinner点选监听
 */
public class ItemSelectedListener implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

}
