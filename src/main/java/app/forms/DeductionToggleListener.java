/*
 * Handles a deduction's enabling checkbox. Each toggle unchecks the four tax checkboxes and
 * enables them only while the deduction is on. It also fills in or clears the deduction's name
 * field.
 */
package app.forms;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

public final class DeductionToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckBox federalBox;
    public final CheckBox stateBox;
    public final CheckBox ficaBox;
    public final CheckBox localBox;
    public final EditText nameField;
    public final int deductionNumber;

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The boxes are cleared in both directions, so re-enabling always starts with all four
        // unchecked.
        federalBox.setChecked(false);
        stateBox.setChecked(false);
        ficaBox.setChecked(false);
        localBox.setChecked(false);
        federalBox.setEnabled(isChecked);
        stateBox.setEnabled(isChecked);
        ficaBox.setEnabled(isChecked);
        localBox.setEnabled(isChecked);
        // A default name is written only into an empty field, so a name the user typed survives a
        // toggle. For example, deductionNumber 3 gives "Deduction 3".
        if (isChecked && nameField.getText().length() == 0) {
            nameField.setText("Deduction " + this.deductionNumber);
        } else if (!isChecked) {
            nameField.setText("");
        }
    }

    public DeductionToggleListener(CheckBox federalBox, CheckBox stateBox, CheckBox ficaBox, CheckBox localBox, EditText nameField, int deductionNumber) {
        this.federalBox = federalBox;
        this.stateBox = stateBox;
        this.ficaBox = ficaBox;
        this.localBox = localBox;
        this.nameField = nameField;
        this.deductionNumber = deductionNumber;
    }
}
