// Stand-in for the undobar library's com.cocosw.undobar.UndoBarStyle: how the undo bar looks and
// how long it stays. Fields: a button icon, b button title, c background (resource ids, <= 0 for
// none), d duration in ms (<= 0: until hidden), e in- and f out-animation (null: the bar's own).
package com.cocosw.undobar;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.animation.Animation;

public class UndoBarStyle implements Parcelable {

    public int a;
    public int b;
    public int c = -1;
    public long d = 5000L;
    public Animation e;
    public Animation f;

    public UndoBarStyle(int icon, int title) {
        a = icon;
        b = title;
    }

    public UndoBarStyle(int icon, int title, long duration) {
        this(icon, title);
        d = duration;
    }

    /** The animations are not parcelled. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(a);
        out.writeInt(b);
        out.writeInt(c);
        out.writeLong(d);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UndoBarStyle> CREATOR = new Creator<UndoBarStyle>() {
        @Override
        public UndoBarStyle createFromParcel(Parcel in) {
            UndoBarStyle style = new UndoBarStyle(in.readInt(), in.readInt());
            style.c = in.readInt();
            style.d = in.readLong();
            return style;
        }

        @Override
        public UndoBarStyle[] newArray(int size) {
            return new UndoBarStyle[size];
        }
    };
}
