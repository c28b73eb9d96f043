// Stand-in for android-validation-komensky (eu.inmite.android.lib.validations), written for this project.
package eu.inmite.android.lib.validations.form.callback;

import android.view.View;

/**
 * Told the outcome of FormValidator.validate: on failure, the first view that failed (lowest
 * order) and the message of the rule it broke; on success, null for both.
 */
public interface IValidationCallback {

    void validationComplete(boolean result, View failedView, String message);
}
