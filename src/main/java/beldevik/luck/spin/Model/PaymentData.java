/*
 * Holds one recent payment, with image, name, phone and amount all kept as strings.
 * DashboardNewActivity fills it from the "data" array with optString, so a field absent in the
 * answer becomes an empty string.
 */
package beldevik.luck.spin.Model;

public class PaymentData {
    private String img;
    private String name;
    private String phone;
    private String amount;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
