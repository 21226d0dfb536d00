/*
 * Wraps a list of InterFaceBean in one data field, which stays null until set.
 */
package lanbetia.container.entity;

import java.io.Serializable;
import java.util.List;

public class ShuipaiDataListBean implements Serializable {
    private List<InterFaceBean> data;

    public List<InterFaceBean> getData() {
        return data;
    }

    public void setData(List<InterFaceBean> data) {
        this.data = data;
    }
}
