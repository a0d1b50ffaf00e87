/*
 * Holds one past transaction, with order id, date, amount and mobile as strings. PaytmActivity
 * builds it from each entry of the history answer's "data" array, and a field missing there is set
 * as an empty string.
 */
package beldevik.luck.spin.Model;

public class TransactionHistory {
    private String orderId;
    private String date;
    private String amount;
    private String mobile;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
