package com.zenvonex.basic.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** The Base64 that the account service's Basic authorization header and the login's password are sent in. */
public class Base64UtilsTest {

    @Test
    public void encodesAsStandardBase64AndDecodesBack() {
        byte[] source = "client:secret密".getBytes(StandardCharsets.UTF_8);
        String encoded = Base64Utils.encode(source);
        assertEquals(Base64.getEncoder().encodeToString(source), encoded);
        assertEquals("client:secret密", new String(Base64Utils.decode(encoded), StandardCharsets.UTF_8));
    }
}
