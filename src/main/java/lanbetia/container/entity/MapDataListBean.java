/*
 * Wraps a list of ResourceFileBean in one data field, which stays null until set.
 */
package lanbetia.container.entity;

import java.io.Serializable;
import java.util.List;

public class MapDataListBean implements Serializable {
    private List<ResourceFileBean> data;

    public List<ResourceFileBean> getData() {
        return data;
    }

    public void setData(List<ResourceFileBean> data) {
        this.data = data;
    }
}
