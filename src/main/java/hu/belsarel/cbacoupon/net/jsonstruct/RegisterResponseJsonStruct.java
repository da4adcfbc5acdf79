/*
 * Response shape for a registration call: an error flag, code and reason, plus the registration id
 * the server assigned. It is filled through the empty constructor by a mapper and read through
 * getters only.
 */
package hu.belsarel.cbacoupon.net.jsonstruct;

public class RegisterResponseJsonStruct {

    /**
     * Indicates if server functionality ended with an error.
     */
    private boolean hasError;
    private int errorCode;
    private String errorReason;
    /**
     * Stays 0 when the response does not populate it, so a 0 here cannot by itself be told apart
     * from a missing value.
     */
    private int registrationId;

    public RegisterResponseJsonStruct() {
    }

    public boolean isHasError() {
        return hasError;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public int getRegistrationId() {
        return registrationId;
    }
}
