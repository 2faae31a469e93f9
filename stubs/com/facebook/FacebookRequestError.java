// Stand-in for the Facebook SDK's error of a Graph request: the exception that it carries, whose
// text is its own.
package com.facebook;

public class FacebookRequestError {
    private final FacebookException exception;

    FacebookRequestError(FacebookException exception) {
        this.exception = exception;
    }

    public FacebookException getException() {
        return exception;
    }

    @Override
    public String toString() {
        // Gives only the exception's text, unlike the real error, whose text lists its HTTP
        // status, error codes, type and message.
        return exception.toString();
    }
}
