/*
 * Response shape for a promotions request: an error flag with a code and a reason, plus the list
 * of promotions. The no-argument constructor leaves every field at its default until a reflective
 * mapper such as Gson fills it.
 */
package hu.belsarel.cbacoupon.net.jsonstruct;

import java.util.ArrayList;

public class PromotionsResponseJsonStruct {

    /**
     * Indicates if server functionality ended with an error.
     */
    private boolean hasError;
    private int errorCode;
    private String errorReason;
    private ArrayList<PromotionInfoJsonStruct> products;

    public PromotionsResponseJsonStruct() {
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

    /**
     * Returns the stored list itself, not a copy, and it stays null if the response did not
     * populate it.
     */
    public ArrayList<PromotionInfoJsonStruct> getProducts() {
        return products;
    }
}
