/*
 * Builds the query string for a concession request from the signed-in account, the locale and form
 * answers. Builder fills one shared ConcessionModel, and build() or buildAsFree() returns that
 * same instance. buildAsFree also sets isFree, which makes getBody send the answer,
 * application-email and reapply parameters instead of the short email and appRequest pair.
 */
package com.melraren.peace.meditations.api.concession;

import com.google.firebase.auth.FirebaseUser;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.utils.AppUtils;

public class ConcessionModel {
    private boolean isFree;
    private boolean isReapply;
    private String applicationEmail;
    private String benefits;
    private String reason;
    private String fairPrice;

    public boolean isFree() {
        return isFree;
    }

    /**
     * Always starts with lang and userId, writing the text null as userId when no user is signed
     * in; for example locale en with no user gives ?lang=en&userId=null before the branch-specific
     * parameters.
     */
    public String getBody(AccountApi accountApi, LocaleApi localeApi) {
        FirebaseUser user = accountApi.getUser();

        // When there is no user, or the user's email is null, String.format prints %s as null, so
        // both cases put the text null in the email parameter.
        String email = "null";
        if (user != null) {
            email = user.getEmail();
        }

        String body = String.format("?lang=%s&userId=%s", localeApi.getLocale(), user != null ? user.getUid() : "null");
        if (isFree) {
            body += String.format(
                    "&answer1=%s&answer2=%s&answer3=%s&applicationEmail=%s&accountEmail=%s&reApply=%s",
                    AppUtils.encode(benefits),
                    AppUtils.encode(reason),
                    AppUtils.encode(fairPrice),
                    applicationEmail != null ? AppUtils.encode(applicationEmail) : null,
                    email != null ? AppUtils.encode(email) : null,
                    isReapply ? "true" : "false");
        } else {
            body += String.format("&email=%s&appRequest=%s", email != null ? AppUtils.encode(email) : null, AppUtils.encode(reason));
        }
        return body;
    }

    public static class Builder {
        /**
         * A single instance backs every build call, so setters called after build() or
         * buildAsFree() change the model already returned.
         */
        private final ConcessionModel build;

        public Builder() {
            build = new ConcessionModel();
        }

        public Builder setReapply(boolean isReapply) {
            build.isReapply = isReapply;
            return this;
        }

        public Builder setEmailAddress(String emailAddress) {
            build.applicationEmail = emailAddress;
            return this;
        }

        public Builder setBenefits(String benefits) {
            build.benefits = benefits;
            return this;
        }

        public Builder setReason(String reason) {
            build.reason = reason;
            return this;
        }

        public Builder setFairPrice(String fairPrice) {
            build.fairPrice = fairPrice;
            return this;
        }

        public ConcessionModel build() {
            return build;
        }

        /**
         * isFree is only ever set to true here, and no setter clears it on the shared instance.
         */
        public ConcessionModel buildAsFree() {
            build.isFree = true;
            return build;
        }
    }
}
