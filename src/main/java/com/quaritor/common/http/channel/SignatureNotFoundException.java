/*
 * Checked exception raised when no valid signing block can be located.
 */
package com.quaritor.common.http.channel;

public class SignatureNotFoundException extends Exception {
    public SignatureNotFoundException(String message) {
        super(message);
    }
}
