/*
 * Keeps four tax checkboxes in step with a spinner's selection and the state of an enabling
 * checkbox.
 */
package app.forms;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

public final class ExemptionSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final CheckBox federalBox;
    public final CheckBox stateBox;
    public final CheckBox ficaBox;
    public final CheckBox localBox;
    public final CheckBox enabledBox;

    public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
        // Position 1 unchecks and disables all four boxes. Any other position enables them only
        // while enabledBox is checked. For example, position 0 with enabledBox unchecked leaves
        // them disabled but keeps their checked state.
        boolean enableBoxes = pos != 1;
        if (!enableBoxes) {
            this.federalBox.setChecked(false);
            this.stateBox.setChecked(false);
            this.ficaBox.setChecked(false);
            this.localBox.setChecked(false);
        }
        this.federalBox.setEnabled(enableBoxes && this.enabledBox.isChecked());
        this.stateBox.setEnabled(enableBoxes && this.enabledBox.isChecked());
        this.ficaBox.setEnabled(enableBoxes && this.enabledBox.isChecked());
        this.localBox.setEnabled(enableBoxes && this.enabledBox.isChecked());
    }

    public final void onNothingSelected(AdapterView parent) {
        // No action needed
    }

    public ExemptionSpinnerListener(CheckBox federalBox, CheckBox stateBox, CheckBox ficaBox, CheckBox localBox, CheckBox enabledBox) {
        this.federalBox = federalBox;
        this.stateBox = stateBox;
        this.ficaBox = ficaBox;
        this.localBox = localBox;
        this.enabledBox = enabledBox;
    }
}
