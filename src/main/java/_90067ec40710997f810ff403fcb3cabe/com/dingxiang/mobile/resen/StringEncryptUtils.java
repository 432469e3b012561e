/*
 * Exposes one static method that passes 0, then its object and integer, to x.l and returns that
 * call's result unchanged.
 */
package _90067ec40710997f810ff403fcb3cabe.com.dingxiang.mobile.resen;

import _90067ec40710997f810ff403fcb3cabe.com.dingxiang.mobile.annotation.JXCStub;

import com.security.inner._5b95dc9.x;

import java.io.UnsupportedEncodingException;

public class StringEncryptUtils {
    @JXCStub
    public static Object _dx_data_decrypt(Object obj, int i) throws UnsupportedEncodingException {
        return x.l(0, obj, i);
    }
}
