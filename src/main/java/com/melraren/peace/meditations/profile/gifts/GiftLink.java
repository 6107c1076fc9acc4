/*
 * Builds the gift redemption web address: a normalized language tag goes in the lang query
 * parameter, and an optional normalized email is appended after '#', so it forms the URL fragment
 * rather than part of the query; both are URL-encoded as UTF-8.
 */
package com.melraren.peace.meditations.profile.gifts;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public final class GiftLink {

    private static final String DEFAULT_LANG = "en";

    private GiftLink() {}

    public static String build(String localeTag, String email) {
        // A null or blank tag falls back to "en"; otherwise it is trimmed and lowercased with the
        // root locale, so " pt-BR " becomes "pt-br".
        String lang = localeTag != null && !localeTag.trim().isEmpty()
                ? localeTag.trim().toLowerCase(Locale.ROOT)
                : DEFAULT_LANG;
        StringBuilder url = new StringBuilder("https://buy.giftshop.example/serenity/gift?lang=")
                .append(encode(lang));

        // A null or blank email adds no fragment at all.
        if (email != null && !email.trim().isEmpty()) {
            url.append("#email=")
                    .append(encode(email.trim().toLowerCase(Locale.ROOT)));
        }

        return url.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
