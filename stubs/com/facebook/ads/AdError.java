/* Stand-in for the Audience Network SDK (an ad service that can't be had here): why an ad failed to load. */
package com.facebook.ads;

/**
 * Any text can be passed here, unlike the SDK, whose errors also carry a numeric code.
 */
public class AdError {
    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
