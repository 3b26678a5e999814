/*
 * A saved reply with an id, message, phone and name. It is Parcelable so that
 * ContactPickerFragment can carry it in its fragment arguments, and CREATOR rebuilds it through
 * the protected parcel constructor.
 */
package three.gbwhats.latestversion.free.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class QuickReply implements Parcelable {
    public static final Creator<QuickReply> CREATOR = new Creator<QuickReply>() {
        @Override
        public QuickReply createFromParcel(Parcel parcel) {
            return new QuickReply(parcel);
        }

        @Override
        public QuickReply[] newArray(int size) {
            return new QuickReply[size];
        }
    };
    private int id;
    private String message;
    private String phone;
    private String name;

    @Override
    public int describeContents() {
        return 0;
    }

    public QuickReply() {
    }

    /**
     * Reads in the order writeToParcel writes: id, message, phone, name. Both must change
     * together, or values shift into the wrong fields.
     */
    protected QuickReply(Parcel parcel) {
        this.id = parcel.readInt();
        this.message = parcel.readString();
        this.phone = parcel.readString();
        this.name = parcel.readString();
    }

    public String getName() {
        return this.name;
    }

    public int getId() {
        return this.id;
    }

    public String getMessage() {
        return this.message;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new QuickReply has id 0 and null strings; writeString accepts null, and the reading
        // side gets null back.
        parcel.writeInt(this.id);
        parcel.writeString(this.message);
        parcel.writeString(this.phone);
        parcel.writeString(this.name);
    }
}
