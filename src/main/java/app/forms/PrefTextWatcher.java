/*
 * Saves an EditText's text as a string preference through PayrollSettings after every edit. The
 * field index given at construction picks the key.
 */
package app.forms;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class PrefTextWatcher implements TextWatcher {
    public final int fieldIndex;
    public final Context context;
    public final EditText editText;

    public final void afterTextChanged(Editable s) {
        // The text is read from the watched EditText, not from the Editable argument. Index 0
        // saves grossPay, 1 saves federalExemptions, and any other value saves stateExemptions.
        switch (fieldIndex) {
            case 0:
                // The text is stored exactly as typed, so empty or non-numeric input is saved as
                // it is.
                String grossPay = this.editText.getText().toString();
                PayrollSettings.putMyPrefsString(context, "grossPay", grossPay);
                break;
            case 1:
                String federalExemptions = this.editText.getText().toString();
                PayrollSettings.putMyPrefsString(context, "federalExemptions", federalExemptions);
                break;
            default:
                String stateExemptions = this.editText.getText().toString();
                PayrollSettings.putMyPrefsString(context, "stateExemptions", stateExemptions);
                break;
        }
    }

    /**
     * Only afterTextChanged stores anything; the two earlier callbacks do nothing.
     */
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public PrefTextWatcher(Context context, EditText editText, int index) {
        this.fieldIndex = index;
        this.context = context;
        this.editText = editText;
    }
}
