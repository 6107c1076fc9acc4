/*
 * Declares the account operations the app relies on: signed-in state, email and password sign-up
 * and sign-in, verification and password-reset emails, account deletion, a stored gender and a
 * last account sync time. Asynchronous operations report back through an Observer callback, either
 * with a plain Boolean or with a RequestStatus that carries a success flag and an error message. A
 * BackupApi is handed in through inject before use.
 */
package com.melraren.peace.meditations.api.account;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.google.firebase.auth.FirebaseUser;
import com.melraren.peace.meditations.api.backup.BackupApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;

public interface AccountApi {

	void inject(BackupApi backupApi);

	boolean isEmailVerified();

	boolean isSingedIn();

	String getEmail();

	void singOut();

	FirebaseUser getUser();

	void reload(Observer<Boolean> complete);

	void checkVerification(Context context, PurchaseApi purchaseApi);

	void hasRecentLogin(Observer<RequestStatus> completion);

	void deleteUserAndData(Observer<Boolean> completion);

	void verifyDeletion(Observer<Boolean> completion);

	String getUserId();

	void createUser(String email, String password, Observer<RequestStatus> complete);

	void signInUser(String email, String password, Observer<RequestStatus> complete);

	void sendPasswordResetEmail(String email, Observer<RequestStatus> complete);

	void sendVerifyEmailLetter(boolean acceptedForNews, Observer<RequestStatus> complete);

	boolean isGenderAvailable();

	void setGender(Gender gender);

	Gender getGender();

	long getLastAccountSyncTime();

	void setLastAccountSyncTime(long time);
}
