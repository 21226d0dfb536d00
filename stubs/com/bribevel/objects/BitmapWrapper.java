// Stand-in for the bribevel ("xwst2") board SDK's BitmapWrapper, missing from the first commit: carries a Bitmap to the SDK service.
package com.bribevel.objects;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class BitmapWrapper implements Parcelable {

    private final Bitmap bitmap;

    public BitmapWrapper(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bitmap, flags);
    }
}
