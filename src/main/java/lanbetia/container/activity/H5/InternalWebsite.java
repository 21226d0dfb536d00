/*
 * Serves files under Constant.CACHE_PATH2 as a static website through AndServer's storage website.
 */
package lanbetia.container.activity.H5;

import com.yanzhenjie.andserver.framework.website.StorageWebsite;

import lanbetia.container.app.Constant;

public class InternalWebsite extends StorageWebsite {

    public InternalWebsite() {
        super(Constant.CACHE_PATH2);
    }

}
