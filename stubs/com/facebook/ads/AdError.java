// Stand-in for the ad network SDK's AdError: the error its listeners are handed.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    /**
     * Message only; the SDK's AdError also carries an error code.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }
}
