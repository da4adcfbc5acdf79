/*
 * Outcome of an API call as carried in an Event.
 */
package hu.belsarel.cbacoupon.net;

public enum APIResponseTypeEnum
{
    OK,
    FAIL,

    ERROR_NETWORK
}
