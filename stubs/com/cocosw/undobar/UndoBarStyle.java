// Stand-in for the undobar library's com.cocosw.undobar.UndoBarStyle: how the undo bar looks and
// how long it stays. Resource ids <= 0 mean none, a duration <= 0 keeps the bar until it is
// hidden, and a null animation leaves the bar's own.
package com.cocosw.undobar;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.animation.Animation;

public class UndoBarStyle implements Parcelable {

    public int iconRes;
    public int titleRes;
    public int bgRes = -1;
    public long duration = 5000L;
    public Animation inAnimation;
    public Animation outAnimation;

    public UndoBarStyle(int icon, int title) {
        iconRes = icon;
        titleRes = title;
    }

    public UndoBarStyle(int icon, int title, long duration) {
        this(icon, title);
        this.duration = duration;
    }

    /** The animations are not parcelled. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(iconRes);
        out.writeInt(titleRes);
        out.writeInt(bgRes);
        out.writeLong(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UndoBarStyle> CREATOR = new Creator<UndoBarStyle>() {
        @Override
        public UndoBarStyle createFromParcel(Parcel in) {
            UndoBarStyle style = new UndoBarStyle(in.readInt(), in.readInt());
            style.bgRes = in.readInt();
            style.duration = in.readLong();
            return style;
        }

        @Override
        public UndoBarStyle[] newArray(int size) {
            return new UndoBarStyle[size];
        }
    };
}
