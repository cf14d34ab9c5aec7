package app.forms;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class PrefTextWatcher implements TextWatcher {
    public final int fieldIndex;
    public final Context context;
    public final EditText editText;

    private final void skipFifthChange(CharSequence s, int start, int before, int count) {}

    private final void skipFirstChange(CharSequence s, int start, int before, int count) {}

    private final void skipFourthChange(CharSequence s, int start, int before, int count) {}

    private final void skipSecondChange(CharSequence s, int start, int before, int count) {}
    
    private final void skipSixthChange(CharSequence s, int start, int before, int count) {}

    private final void skipThirdChange(CharSequence s, int start, int before, int count) {}

    public final void afterTextChanged(Editable s) {
        int index = this.fieldIndex;
        Context context = this.context;
        switch (index) {
            case 0:
                String str = this.editText.getText().toString();
                PayrollSettings.putMyPrefsString(context, "grossPay", str);
                break;
            case 1:
                String strValueOf = this.editText.getText().toString();
                PayrollSettings.putMyPrefsString(context, "federalExemptions", strValueOf);
                break;
            default:
                String strValueOf2 = this.editText.getText().toString();
                PayrollSettings.putMyPrefsString(context, "stateExemptions", strValueOf2);
                break;
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int index = this.fieldIndex;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int index = this.fieldIndex;
    }

    public PrefTextWatcher(Context context, EditText editText, int index) {
        this.fieldIndex = index;
        this.context = context;
        this.editText = editText;
    }
}
