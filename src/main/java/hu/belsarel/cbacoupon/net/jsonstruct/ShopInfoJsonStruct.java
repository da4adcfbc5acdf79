/*
 * Immutable record of one shop: sorszam, address, name and a latitude/longitude pair. All values
 * are set in the constructor and read through getters.
 */
package hu.belsarel.cbacoupon.net.jsonstruct;

public class ShopInfoJsonStruct {

    private int sorszam;
    private String address;
    private String name;
    /**
     * Coordinates are plain doubles stored without range checks.
     */
    private double latitude;
    private double longitude;

    /**
     * Latitude comes before longitude in the parameter list, and swapping the two arguments at a
     * call site goes unnoticed.
     */
    public ShopInfoJsonStruct(int sorszam, String address, String name, double latitude, double longitude) {
        this.sorszam = sorszam;
        this.address = address;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getSorszam() {
        return sorszam;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
