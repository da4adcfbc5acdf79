/*
 * Holds one promotion's text fields (name, dates, discount, image URL, product description) and a
 * long privacyModified value, and lets the object move between Android components as a Parcelable.
 * The Parcel constructor must read the fields in the same order that writeToParcel writes them.
 * CREATOR is the entry point the platform calls to rebuild single instances and arrays from a
 * parcel. The fields have no setters, so a fresh instance gets its values only from that
 * constructor or from reflective mapping.
 */
package hu.belsarel.cbacoupon.net.jsonstruct;

import android.os.Parcel;
import android.os.Parcelable;

public class PromotionInfoJsonStruct implements Parcelable {

    private String name;
    private String promoDates;
    private String discount;
    private String imageUrl;
    private String productDescription;
    private long privacyModified;

    public String getName() {
        return name;
    }

    public String getPromoDates() {
        return promoDates;
    }

    public String getDiscount() {
        return discount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public long getPrivacyModified() {
        return privacyModified;
    }

    /**
     * Reads five strings and then one long, matching writeToParcel field for field. Adding or
     * reordering a field on one side only shifts every later value, for example putting discount
     * text into promoDates.
     */
    protected PromotionInfoJsonStruct(Parcel in) {
        name = in.readString();
        promoDates = in.readString();
        discount = in.readString();
        imageUrl = in.readString();
        productDescription = in.readString();
        privacyModified = in.readLong();
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(promoDates);
        dest.writeString(discount);
        dest.writeString(imageUrl);
        dest.writeString(productDescription);
        dest.writeLong(privacyModified);
    }

    /**
     * The platform looks up this static field by name when unparcelling. newArray only allocates a
     * null-filled array of the requested size.
     */
    public static final Parcelable.Creator<PromotionInfoJsonStruct> CREATOR = new Creator<PromotionInfoJsonStruct>() {
        @Override public PromotionInfoJsonStruct createFromParcel(Parcel in) {
            return new PromotionInfoJsonStruct(in);
        }

        @Override
        public PromotionInfoJsonStruct[] newArray(int size) {
            return new PromotionInfoJsonStruct[size];
        }
    };
}
