// Stand-in for android-validation-komensky (eu.inmite.android.lib.validations), written for this project.
package eu.inmite.android.lib.validations.form.callback;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Shows the failed rule's message as a toast and moves the focus to the failed view.
 */
public class SimpleToastCallback implements IValidationCallback {

    private final Context context;

    public SimpleToastCallback(Context context) {
        this.context = context;
    }

    @Override
    public void validationComplete(boolean result, View failedView, String message) {
        if (result) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        if (failedView != null) {
            failedView.requestFocus();
        }
    }
}
