/* Stand-in for the Facebook Audience Network SDK, an ad service: a test ad network. */
package com.facebook.ads;

/** An ad error: a() is its code, b() its message. */
public class c {
    private final int code;
    private final String message;

    public c(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
