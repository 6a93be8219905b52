/*
 * Dialog click listener that does nothing; its shared INSTANCE serves as the exit dialog's Cancel
 * button, which then just closes the dialog.
 */
package androidapps.angel.scrollingbillboard;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // no-op
    }

}
