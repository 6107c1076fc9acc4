/*
 * Stateless RxJava consumer that casts its argument to Throwable and hands it to a static
 * HomeActivity method.
 */
package com.melraren.peace.meditations.home;

import io.reactivex.rxjava3.functions.Consumer;

public final /* synthetic */ class HomeActivityLambda36 implements Consumer {
    public final /* synthetic */ void accept(Object obj) {
        HomeActivity._lambda$startValidation$14((Throwable) obj);
    }
}
