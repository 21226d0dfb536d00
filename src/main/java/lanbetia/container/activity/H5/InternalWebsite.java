package lanbetia.container.activity.H5;

import com.yanzhenjie.andserver.framework.website.StorageWebsite;

public class InternalWebsite extends StorageWebsite {

    public InternalWebsite() {
        super("/mnt/sdcard/QMContainer/dist");
    }

}
