// Stand-in for the payment service (a billing host that is not here): every payment answers unpaid.
package billing;

public final class BillingClient {

    public interface Billing {
        boolean pay(String order);
    }

    // Package-private: only a test class in package billing can put a paying Billing here.
    static Billing billing = order -> false;

    private BillingClient() {
    }

    public static boolean pay(String order) {
        return billing.pay(order);
    }
}
