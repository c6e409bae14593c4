// Stand-in for the UnionPay SDK's PayActivity (billing, not served here): a plain activity, so
// that the SDK can tell the pay screens apart from the game's own activities. It takes no payment.
package com.unionpay.uppay;

import android.app.Activity;

public class PayActivity extends Activity {
}
