package app.forms;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

public final class DeductionToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckBox box1;
    public final CheckBox box2;
    public final CheckBox box3;
    public final CheckBox box4;
    public final EditText amountField;
    public final int deductionNumber;

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CheckBox checkBox = this.box1;
        checkBox.setChecked(false);
        CheckBox checkBox2 = this.box2;
        checkBox2.setChecked(false);
        CheckBox checkBox3 = this.box3;
        checkBox3.setChecked(false);
        CheckBox checkBox4 = this.box4;
        checkBox4.setChecked(false);
        checkBox.setEnabled(isChecked);
        checkBox2.setEnabled(isChecked);
        checkBox3.setEnabled(isChecked);
        checkBox4.setEnabled(isChecked);
        EditText editText = this.amountField;
        if (isChecked && editText.getText().length() == 0) {
            editText.setText("Deduction " + this.deductionNumber);
        } else if (!isChecked) {
            editText.setText("");
        }
    }

    public DeductionToggleListener(CheckBox box1, CheckBox box2, CheckBox box3, CheckBox box4, EditText amountEdit, int deductionNumber) {
        this.box1 = box1;
        this.box2 = box2;
        this.box3 = box3;
        this.box4 = box4;
        this.amountField = amountEdit;
        this.deductionNumber = deductionNumber;
    }
}
