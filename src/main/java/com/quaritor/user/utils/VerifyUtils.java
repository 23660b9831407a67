package com.quaritor.user.utils;

/**
 * Input checks of the login screen.
 */
public class VerifyUtils {

    /**
     * Loose check of a mainland mobile number: 11 digits starting with 1.
     */
    public static boolean verifyPhoneLow(String phone) {
        // matches() needs the whole string, so spaces or a "+86" prefix fail.
        return phone != null && phone.matches("1\\d{10}");
    }
}
