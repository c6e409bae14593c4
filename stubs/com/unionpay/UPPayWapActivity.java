// Stand-in for the UnionPay SDK's UPPayWapActivity (billing, not served here): a plain activity,
// so that the SDK can tell the pay screens apart from the game's own activities. It takes no payment.
package com.unionpay;

import android.app.Activity;

public class UPPayWapActivity extends Activity {
}
