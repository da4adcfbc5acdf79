/*
 * Declares an empty class with no fields or methods.
 */
package hu.belsarel.cbacoupon.list;

public class CouponAdapter
{
}
