/*
 * Maps numeric server error codes to named values. GetValue scans every constant and falls back to
 * OK for an unknown code, so a code of 9 yields OK rather than an error.
 */
package hu.belsarel.cbacoupon.net;

public enum APIErrorCodeEnum
{
    OK(0),
    COMMON(1),
    CONFLICT(2),

    INVALID_EMAIL(3),
    INVALID_BANKCARD(4),
    INVALID_BIRTH(5),
    INVALID_POSTALCODE(6),
    INVALID_GENDER(7);

    private int code;

    private APIErrorCodeEnum(int code)
    {
        this.code = code;
    }

    public static APIErrorCodeEnum GetValue(int code)
    {
        for(final APIErrorCodeEnum errorCode : APIErrorCodeEnum.values())
        {
            if(errorCode.code == code)
                return errorCode;
        }
        return OK;
    }
}
