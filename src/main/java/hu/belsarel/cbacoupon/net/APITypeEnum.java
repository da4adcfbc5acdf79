/*
 * Says which API request an Event reports on.
 */
package hu.belsarel.cbacoupon.net;

public enum APITypeEnum
{
    REGISTER,
    GETPROMOTIONS,
    GETSHOPS,
    GETPRIVACY
}
