/*
 * Adds an account id and a visitor flag to BaseResponse; they stay null and false until assigned.
 */
package app.analytics.payload;

import app.ads.BaseResponse;

/** The reply of ConvertTask (command 202): the account\x27s state at the vendor. */
public class StatusResponse extends BaseResponse {
    public String accountId;
    public boolean visitor;

    public String getAccountId() {
        return accountId;
    }

    public boolean isVisitor() {
        return visitor;
    }
}
