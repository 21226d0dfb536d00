// Stand-in for the bribevel ("xwst2") board's system service binder interface (a device's service): the common event listener, a type only.
package com.bribevel.sdkapiservice;

import android.os.IInterface;

public interface ISdkCommonListener extends IInterface {
}
