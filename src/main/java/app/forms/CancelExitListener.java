/*
 * Click handler for a dialog button that cancels the dialog it came from, then calls finish on the
 * Home given at construction.
 */
package app.forms;

import android.content.DialogInterface;

import com.dorbezo.paycheckcalculator.free.Home;

public final class CancelExitListener implements android.content.DialogInterface.OnClickListener
{
	public CancelExitListener(Home home)
	{
		this.home = home;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id)
	{
		dialog.cancel();
		home.finish();
	}

	public final Home home;
}
