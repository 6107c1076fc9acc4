/*
 * Abstract DialogFragment with no members, giving the app's dialogs a common supertype.
 */
package com.melraren.peace.meditations.fragments.base;

import androidx.fragment.app.DialogFragment;

public abstract class BaseDialog extends DialogFragment {
}
