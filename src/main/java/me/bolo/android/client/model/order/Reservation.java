/*
 * Models one order with its amounts, dates, address, lines and delivery records. matches gives the
 * keyword test used by the order list filter. The order travels in a Parcel as one JSON-backed
 * parcelable.
 */
package me.bolo.android.client.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.bolo.android.api.model.ParcelableJson;
import me.bolo.android.client.model.address.Address;

/**
 * An order. status is an OrderStep code; reservationType 4 marks a point order. Amounts are text;
 * createDate and payDate are Unix seconds as text. trigger holds the payment due date. It crosses
 * a Parcel as JSON.
 */
public class Reservation implements Parcelable {
    public String id;
    public int status;
    public int reservationType;
    public String amount;
    public String realAmount;
    public String postage;
    /**
     * A number, unlike the amounts held as text above.
     */
    public double customDiscount;
    public String remark;
    public String createDate;
    public String payDate;
    public Trigger trigger;
    public Address address;
    public List<ReservationLine> lineItems;
    public List<Logistics> logistics;
    public List<PlatformLogistics> platformLogistics;
    /** How the order was paid (a payment code), once it is. */
    public String paymentId;
    /** 1 when the delivery may be rushed, 2 once it was. */
    public int rushStatus;

    /** Whether the order's number or one of its lines' names holds keyWords. */
    public boolean matches(String keyWords) {
        // A plain, case-sensitive substring test; for example, keyWords "23" matches id "A1234".
        // keyWords must be non-null, because String.contains throws on null.
        if (id != null && id.contains(keyWords)) {
            return true;
        }
        // A null lineItems list or a line without a name is skipped instead of failing. The first
        // hit returns at once.
        if (lineItems != null) {
            for (ReservationLine line : lineItems) {
                if (line.name != null && line.name.contains(keyWords)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Payment deadline; dueDate in Unix seconds. */
    public static class Trigger {
        public long dueDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Lines and delivery records go inside the same JSON parcel. CREATOR reads it back with
        // the paired call.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static final Parcelable.Creator<Reservation> CREATOR = new Parcelable.Creator<Reservation>() {
        public Reservation createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        public Reservation[] newArray(int size) {
            return new Reservation[size];
        }
    };
}
