/*
 * Checks that phone registration through LoginModel succeeds only with the SMS code the backend
 * issued for that phone. The test asks for a code, reads the issued code back from the backend,
 * tries a different code and expects a refusal, then registers with the real code. It expects code
 * 200 and a username equal to the phone. ParserUtils turns each raw reply into a JsonBean.
 */
package com.brarolin.sdk.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.utils.ParserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backendstub.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginModelTest {

    @Test
    public void phoneRegisterNeedsTheSmsCodeSentToThatPhone() {
        SdkBackendServer backend = SdkBackendServer.start();
        LoginModel model = new LoginModel();
        String phone = "13900000017";

        JsonBean<NoBean> sent = new ParserUtils<NoBean>() {}.parse(model.sendSmsCode(phone, "register").blockingFirst());
        assertEquals(200, sent.getCode());
        String code = backend.smsCodeOf(phone);

        // The wrong code always differs from the issued one: if the backend issued 111111, 222222
        // is used instead, so the refusal cannot come from a chance match.
        String wrongCode = code.equals("111111") ? "222222" : "111111";
        JsonBean<UserLoginBean> refused = new ParserUtils<UserLoginBean>() {}.parse(model.register(phone, wrongCode, "secret1").blockingFirst());
        assertNotEquals(200, refused.getCode());

        JsonBean<UserLoginBean> registered = new ParserUtils<UserLoginBean>() {}.parse(model.register(phone, code, "secret1").blockingFirst());
        assertEquals(200, registered.getCode());
        assertEquals(phone, registered.getData().getUsername());
    }
}
