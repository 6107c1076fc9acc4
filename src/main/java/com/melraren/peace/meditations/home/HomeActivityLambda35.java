/*
 * Stateless RxJava consumer that casts each item to WebAccessResult and passes it to a static
 * HomeActivity method.
 */
package com.melraren.peace.meditations.home;

import com.melraren.peace.meditations.api.webaccess.WebAccessResult;

import io.reactivex.rxjava3.functions.Consumer;

public final /* synthetic */ class HomeActivityLambda35 implements Consumer {
    public final /* synthetic */ void accept(Object obj) {
        HomeActivity._lambda$startValidation$13((WebAccessResult) obj);
    }
}
