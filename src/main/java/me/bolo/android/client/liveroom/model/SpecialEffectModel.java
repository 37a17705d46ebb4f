/*
 * Holds one special effect: its id, six bg_ image fields, group, name, point, value, lock state
 * and icons. It adds three observable flags, checked, canSelected and vipUsed, whose setters
 * notify bound views with fixed numeric ids. Unlike FAQModel, these flags are parcelled too, so a
 * rebuilt instance keeps its selection state. writeToParcel and the Parcel constructor must list
 * all seventeen fields in the same order, because CREATOR depends on that order.
 */
package me.bolo.android.client.liveroom.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

public class SpecialEffectModel extends BaseObservable implements Parcelable {
    /**
     * Named int values 0 through 4 in the order VIP, SPEED, DIRECTION, COLOR, SIZE; each value is
     * distinct.
     */
    public static final int VIP = 0;
    public static final int SPEED = 1;
    public static final int DIRECTION = 2;
    public static final int COLOR = 3;
    public static final int SIZE = 4;
    public String id;
    public String bg_big_2x;
    public String bg_small_2x;
    public String bg_big_3x;
    public String bg_small_3x;
    public String bg_big_4x;
    public String bg_small_4x;
    public int group;
    public String name;
    public int point;
    public String value;
    public boolean locked;
    public String icon;
    public String iconDisable;
    private boolean checked;
    private boolean canSelected;
    private boolean vipUsed;

    @Bindable
    public boolean isVipUsed() {
        return vipUsed;
    }

    public void setVipUsed(boolean vipUsed) {
        // The value is stored before notifying, so bound views read the new state when they
        // refresh.
        this.vipUsed = vipUsed;
        notifyPropertyChanged(172);
    }

    @Bindable
    public boolean isCanSelected() {
        return canSelected;
    }

    public void setCanSelected(boolean canSelected) {
        this.canSelected = canSelected;
        notifyPropertyChanged(18);
    }

    @Bindable
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        notifyPropertyChanged(24);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: id, the six bg_ fields, group, name, point, value, locked, the two icons,
        // and then the three observable flags.
        dest.writeString(this.id);
        dest.writeString(this.bg_big_2x);
        dest.writeString(this.bg_small_2x);
        dest.writeString(this.bg_big_3x);
        dest.writeString(this.bg_small_3x);
        dest.writeString(this.bg_big_4x);
        dest.writeString(this.bg_small_4x);
        dest.writeInt(this.group);
        dest.writeString(this.name);
        dest.writeInt(this.point);
        dest.writeString(this.value);
        // Each boolean is written as one byte, 1 for true, and is read back as true for any
        // nonzero byte.
        dest.writeByte(locked ? (byte) 1 : (byte) 0);
        dest.writeString(this.icon);
        dest.writeString(this.iconDisable);
        // The observable flags go last; a field added in between would shift every later read.
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
        dest.writeByte(canSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(vipUsed ? (byte) 1 : (byte) 0);
    }

    public SpecialEffectModel() {
    }

    protected SpecialEffectModel(Parcel in) {
        this.id = in.readString();
        this.bg_big_2x = in.readString();
        this.bg_small_2x = in.readString();
        this.bg_big_3x = in.readString();
        this.bg_small_3x = in.readString();
        this.bg_big_4x = in.readString();
        this.bg_small_4x = in.readString();
        this.group = in.readInt();
        this.name = in.readString();
        this.point = in.readInt();
        this.value = in.readString();
        this.locked = in.readByte() != 0;
        this.icon = in.readString();
        this.iconDisable = in.readString();
        // The constructor assigns the backing fields directly, so no change notification fires
        // while the object is unparcelled.
        this.checked = in.readByte() != 0;
        this.canSelected = in.readByte() != 0;
        this.vipUsed = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SpecialEffectModel> CREATOR =
            new Parcelable.Creator<SpecialEffectModel>() {
                @Override
                public SpecialEffectModel createFromParcel(Parcel source) {
                    return new SpecialEffectModel(source);
                }

                @Override
                public SpecialEffectModel[] newArray(int size) {
                    return new SpecialEffectModel[size];
                }
            };
}
