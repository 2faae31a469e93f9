// Stand-in for the Facebook SDK's error type; its text is the error's message.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
