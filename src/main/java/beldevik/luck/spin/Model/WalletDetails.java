/*
 * A plain pair of a point figure and a value, both held as strings and set and read only through
 * these accessors.
 */
package beldevik.luck.spin.Model;

public class WalletDetails {
    private String point;
    private String value;

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
