/*
 * Creates its switch in code with a fixed label and puts the click listener on the switch itself.
 * A switch toggles before it runs its click listener, so isSwitchOn already returns the new state
 * inside the listener.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.sdk.address.R;

/** The switch that keeps home and company on the backup server; a tap flips it and is reported with its new state. */
public class CommonAddressBackupServerLayout extends LinearLayout {
    private final Switch backupSwitch;

    public CommonAddressBackupServerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        backupSwitch = new Switch(context);
        backupSwitch.setText(R.string.home_company_backup_server);
        addView(backupSwitch);
    }

    public void setOnSwitchClickListener(View.OnClickListener listener) {
        backupSwitch.setOnClickListener(listener);
    }

    public boolean isSwitchOn() {
        return backupSwitch.isChecked();
    }

    public void setBackupServerSwitch(boolean on) {
        // setChecked changes the switch without calling the click listener, so setting it from
        // code does not loop back into a click.
        backupSwitch.setChecked(on);
    }
}
