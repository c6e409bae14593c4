// Stand-in for the Alipay SDK's H5PayActivity (billing, not served here): a plain activity, so that the
// SDK can tell the pay screens apart from the game's own activities. It takes no payment.
package com.alipay.sdk.app;

import android.app.Activity;

public class H5PayActivity extends Activity {
}
